/*
 * Immutable texts for a microphone-permission prompt: the title, the tip, and the confirm and
 * cancel button labels. All four are set once in the constructor and only read through getters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class MicPermission {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;

    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }
}
