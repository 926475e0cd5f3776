/*
 * Puts the ad's content into the slogan view and queues two steps: a reading-voice step bound to
 * the record button, tip, slogan, status and guide views, then a jump to the next page.
 * initListener starts the flow by calling presenter.proceed once the steps are in place.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.widget.TextView;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.animation.ReadingVoiceStep;
import com.meltara.speech.mutual.MallBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.ArrayList;

/**
 * The open-red-packet page: pressing the packet has the server verify the ad's reading, then the
 * packet's voice plays, the reward shows and the next page opens.
 */
public class SpeechVoiceOpenActivity extends MallBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_open;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.xlx_voice_slogan)).setText(adDetail.adContent);
    }

    @Override
    public void initPresenter() {
        // A fresh list replaces any earlier steps; they run in the order added.
        presenter.steps = new ArrayList<>();
        // Each view is found by id and cast, so the layout must hold views of these exact types.
        presenter.steps.add(new ReadingVoiceStep(adDetail, (XlxVoiceCustomVoiceImage) findViewById(R.id.xlx_voice_record_btn),
                (TextView) findViewById(R.id.xlx_voice_tip), (XfermodeTextView) findViewById(R.id.xlx_voice_slogan),
                (TextView) findViewById(R.id.xlx_voice_status), (GestureGuideView) findViewById(R.id.xlx_voice_guide)));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void initListener() {
        // Starts the first step; it needs initPresenter to have filled the steps already.
        presenter.proceed();
    }
}
