package com.meltara.speech.presenter;

import com.baidu.speech.EventListener;
import com.meltara.speech.support.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recognizer's listener for one presenter: keeps the final words of a recording and, when the
 * recording ends, has them verified, or reports the recognizer's error (such as 3101, no speech).
 */
public class PresenterCallback implements EventListener {
    public final MallPresenter presenter;
    public String words;

    public PresenterCallback(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            if ("asr.partial".equals(name)) {
                JSONObject json = new JSONObject(params);
                JSONArray results = json.optJSONArray("results_recognition");
                if ("final_result".equals(json.optString("result_type")) && results != null) {
                    words = results.optString(0, null);
                }
            } else if ("asr.finish".equals(name) && presenter.recognizeListener != null) {
                JSONObject json = new JSONObject(params);
                String said = words;
                words = null;
                if (json.optInt("error") != 0) {
                    presenter.recognizeListener.onErrorCode(json.optInt("sub_error"));
                } else if (said == null || said.isEmpty()) {
                    // finished without words: no recognition result
                    presenter.recognizeListener.onErrorCode(7001);
                } else {
                    presenter.verify(said);
                }
            }
        } catch (JSONException e) {
            LogUtil.log("unreadable recognizer event " + name + ": " + params);
        }
    }
}
