package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;

import java.util.List;

/**
 * The answers of a question ad as the server returns them with a reading result.
 */
public class QaSpeechVoiceResult {
    private List<AdvertQaAnswer> answerList;

    public List<AdvertQaAnswer> getAnswerList() {
        return answerList;
    }
}
