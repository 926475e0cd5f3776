/*
 * A read-only bean for an experience ad's landing page: sponsor logo, ad name and introduction,
 * button and guide texts, tags, a delay in seconds and a list of guide steps. It has only getters,
 * so its values come from deserialization.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The multi-reward landing page's texts, tags and step guide from the server.
 */
public class ExperienceAdvertPageInfo {
    private int btnTipsShow;
    private String sponsorLogo;
    private String adName;
    private String adIntroduce;
    private int delaySeconds;
    private String button;
    private String guideTip;
    private List<String> advertTags;
    /**
     * Nothing here initialises the list, so it stays null when the data leaves it out, and callers
     * should check before iterating.
     */
    private List<GuideListDTO> guideList;

    public int getBtnTipsShow() {
        return btnTipsShow;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public String getButton() {
        return button;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public List<String> getAdvertTags() {
        return advertTags;
    }

    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    /**
     * One guide step: its title, content, its own guide tip and its step name.
     */
    public static class GuideListDTO {
        private String title;
        private String content;
        private String guideTip;
        private String stepName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getStepName() {
            return stepName;
        }
    }
}
