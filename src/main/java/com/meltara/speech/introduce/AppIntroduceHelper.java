package com.meltara.speech.introduce;

/**
 * Helps the introduce pages show an app's introduction.
 */
public class AppIntroduceHelper {
}
