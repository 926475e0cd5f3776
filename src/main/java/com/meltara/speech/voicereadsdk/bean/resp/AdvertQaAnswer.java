/*
 * One answer option of a question ad: its text and whether it is correct.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class AdvertQaAnswer {
    private boolean correct;
    private String answer;

    public boolean isCorrect() {
        return correct;
    }

    public String getAnswer() {
        return answer;
    }
}
