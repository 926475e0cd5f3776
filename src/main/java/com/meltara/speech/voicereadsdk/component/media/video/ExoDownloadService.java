package com.meltara.speech.voicereadsdk.component.media.video;

import com.google.android.exoplayer2.offline.DownloadService;

/**
 * Downloads videos ahead of play.
 */
public class ExoDownloadService extends DownloadService {
}
