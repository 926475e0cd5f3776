package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

import java.util.List;
import java.util.Map;

/**
 * One ad as the voice ad server describes it; passed to every page under the "data" extra.
 */
public class SingleAdDetailResult extends JsonParcelable {
    public static final Creator<SingleAdDetailResult> CREATOR = creator(SingleAdDetailResult.class);

    public String adId;
    public String logId;
    public String tagId;
    public String packageName;
    public String adName;
    public String adNameSuffix;
    public String adContent;
    public String iconUrl;
    public String audio;
    public String downloadUrl;
    // "3": multi-reward landing
    public String advertType;
    public String titleId;
    public String sloganId;
    public String voiceId;
    public String pageId;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;
    // price and creative size handed to onAdLoadSuccess
    public float ecpm;
    public int width;
    public int height;
    // the reward the reading earns
    public float rewardCount;
    // 1 clock-in, 6 fuzzy, 7 popup landing
    public int mode;
    public int readFirst;
    // 2/3 question, 4 open red packet, else slogan
    public int sloganType;
    // 2 video, 3 picture introduce
    public int showType;
    public int readingNoReward;
    public int delaySecondClose;
    public int playFirstShowClose;
    public int playFirstShowCloseTime;
    public int hasAutomaticOpen;
    public int hasCloseGetReward;
    public boolean showClose;
    public boolean introduceFullScreen;
    public boolean readFirstSloganForce;
    public List<String> packetImgList;
    // the reading tips by state key, such as "tip_waiting"
    public Map<String, String> tipTexts;
    public Tips readingTips;
    public Tips voicePlayTips;
    public AdvertAppInfo advertAppInfo;
    public AdvertVideoIntroduce advertVideoIntroduce;
    public LandingBackShow landingBackShow;
    public AdvertOpen advertOpen;
    public AdvertQa advertQa;
    public AdvertGoodsInfo advertGoods;

    public String getTagId() {
        return tagId;
    }

    public static class Tips {
        private String tips;
        private String tipsBold;
        private int closeWaitSecond;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }

        public int getCloseWaitSecond() {
            return closeWaitSecond;
        }
    }

    public static class AdvertVideoIntroduce {
        // 1 full screen
        private int showType;
        private String videoUrl;

        public int getShowType() {
            return showType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class LandingBackShow {
        public String downloadText;
        public boolean isShow;
    }

    public static class AdvertOpen {
        private String voiceUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }
    }

    public static class AdvertQa {
        private boolean firstRead;
        private String qaReadSuccessTip;

        public boolean isFirstRead() {
            return firstRead;
        }

        public String getQaReadSuccessTip() {
            return qaReadSuccessTip;
        }
    }
}
