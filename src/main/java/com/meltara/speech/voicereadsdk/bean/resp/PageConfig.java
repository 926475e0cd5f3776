package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The server's page strategy: guide audio sources, landing choice and the reading hints.
 */
public class PageConfig extends JsonParcelable {
    public static final Creator<PageConfig> CREATOR = creator(PageConfig.class);

    public int useWebLanding;
    public int noviceGuidance;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public boolean useServiceReadSuccessAudio;
    public MicPermission micPermission;
    public SpotVoice spotVoice;

    public static class SpotVoice {
        public boolean showNewUserGuide;
        public boolean showShortHoldTips;
        public boolean showNoVoiceTips;
        public int shortHoldShowTime;
        public int noVoiceShowTime;
        // seconds; a longer failed hold means no voice, a shorter one a too-short press
        public long microphoneHoldTime;
        public Text text;
    }

    public static class Text {
        public String shortHoldTitle;
        public String noVoiceTitle;
    }
}
