package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.os.Handler;
import android.widget.TextView;

import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.mutual.MallBaseActivity;
import com.meltara.speech.mutual.SloganReadListener;
import com.meltara.speech.reading.SloganReadHelper;
import com.meltara.speech.support.VoiceTipController;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voiceflow.CountdownFlowListener;

import java.util.ArrayList;

/**
 * The slogan reading page: the user holds the button and reads the slogan; a good reading goes on
 * to the next page. The page waits FIRST_WAIT seconds for a reading, and after each recording the
 * time its timer's listener gives, counted down on screen; when that runs out, the next page opens
 * without the reading.
 */
public class SpeechVoiceSloganReadActivity extends MallBaseActivity implements XlxVoiceCustomVoiceImage.OnRecordListener {
    public static final int FIRST_WAIT = 15;

    public SloganReadHelper timer = new SloganReadHelper(new SloganReadListener(this));
    public final VoiceTipController tips = new VoiceTipController();
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipView;
    public TextView replayView;
    public XfermodeTextView sloganView;
    public CountDownTextView countDownView;

    public void showResult(boolean success, boolean timeUp) {
        if (isFinishing()) {
            return;
        }
        if (voiceImage.isRecording || !voiceImage.isEnabled()) {
            // a reading is under way, being verified or was good: wait for it
            timer.start(timer.seconds);
            return;
        }
        timer.cancel();
        presenter.cancel();
        tipView.setText(success ? "朗读成功" : timeUp ? "时间到了" : "朗读失败");
        new Handler().postDelayed(() -> new PageJumpStep(this, this, adDetail).start(presenter), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_slogan_read;
    }

    @Override
    public void initView() {
        voiceImage = findViewById(R.id.xlx_voice_record_btn);
        tipView = findViewById(R.id.xlx_voice_tip);
        replayView = findViewById(R.id.xlx_voice_replay);
        sloganView = findViewById(R.id.xlx_voice_slogan);
        countDownView = findViewById(R.id.xlx_voice_count_down);
        tips.guideView = findViewById(R.id.xlx_voice_guide);
        tips.toastView = findViewById(R.id.xlx_voice_toast);
        sloganView.setText(adDetail.adContent);
    }

    @Override
    public void initPresenter() {
        presenter.steps = new ArrayList<>();
        presenter.steps.add(new CountdownFlowListener(this, mallPresenter, adDetail, voiceImage, tipView, tips,
                replayView, sloganView, countDownView));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void initListener() {
        voiceImage.recordListeners.add(this);
        presenter.proceed();
        timer.start(FIRST_WAIT);
    }

    @Override
    public void onRecordStart() {
        // the page config may have come after the page opened
        tips.pageConfig = pageConfig;
        timer.tick();
    }

    @Override
    public void onRecordCancel() {
        timer.tick();
    }

    @Override
    public void onRecordFinish() {
        timer.tick();
        countDownView.startCountDown(timer.seconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
