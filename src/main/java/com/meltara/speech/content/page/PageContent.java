package com.meltara.speech.content.page;

/**
 * What a video introduce page shows of the over-page result.
 */
public class PageContent {
}
