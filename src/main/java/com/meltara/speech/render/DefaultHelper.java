/*
 * Empty class; ComponentHolder keeps one instance of it in its helper field.
 */
package com.meltara.speech.render;

public class DefaultHelper {
}
