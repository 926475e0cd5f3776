package com.meltara.speech.voicereadsdk.component.media.video;

/**
 * A page's video player.
 */
public interface VideoPlayer {
}
