/*
 * Shows the question from the ad's content and its answers from advertQa in a vertical list, then
 * hands every view and the adapter to a ChoiceFlowListener step, followed by a jump to the next
 * page. initView builds the adapter that initPresenter passes on, so initView must run first, and
 * initListener starts the flow with presenter.proceed.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.adapter.AnswerAdapter;
import com.meltara.speech.animation.PageJumpStep;
import com.meltara.speech.mutual.MallBaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voiceflow.ChoiceFlowListener;

import java.util.ArrayList;

/**
 * The question reading page: the ad asks a question (its content) with its answers; the user reads
 * the right answer aloud. After a wrong one the right answer is marked; a good reading goes on to
 * the next page.
 */
public class SpeechVoiceQuestionActivity extends MallBaseActivity {
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipView;
    /**
     * The answer hint view, passed to the choice flow step with the other views.
     */
    public View answerView;
    public RecyclerView answerList;
    public TextView answerText;
    public TextView successTipText;
    public GestureGuideView guideView;
    /**
     * Created in initView from advertQa's answer list and shared with the flow step.
     */
    public AnswerAdapter answerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_question;
    }

    @Override
    public void initView() {
        voiceImage = findViewById(R.id.xlx_voice_record_btn);
        tipView = findViewById(R.id.xlx_voice_tip);
        answerView = findViewById(R.id.xlx_voice_answer_hint);
        answerList = findViewById(R.id.xlx_voice_answer_list);
        answerText = findViewById(R.id.xlx_voice_answer);
        successTipText = findViewById(R.id.xlx_voice_success_tip);
        guideView = findViewById(R.id.xlx_voice_guide);
        ((TextView) findViewById(R.id.xlx_voice_question)).setText(adDetail.adContent);
        // advertQa must be set for this page; its answer list is the adapter's data.
        answerAdapter = new AnswerAdapter(adDetail.advertQa.getAnswerList());
        // A LinearLayoutManager built with only a context lays items out vertically.
        answerList.setLayoutManager(new LinearLayoutManager(this));
        answerList.setAdapter(answerAdapter);
    }

    @Override
    public void initPresenter() {
        // A fresh list replaces any earlier steps; the choice step runs before the jump.
        presenter.steps = new ArrayList<>();
        // mallPresenter comes from the base class, alongside the presenter that runs the steps.
        presenter.steps.add(new ChoiceFlowListener(this, mallPresenter, adDetail, voiceImage, answerView, tipView,
                answerAdapter, answerList, answerText, successTipText, guideView));
        presenter.steps.add(new PageJumpStep(this, this, adDetail));
    }

    @Override
    public void initListener() {
        // Starts the first step once initView and initPresenter have set things up.
        presenter.proceed();
    }
}
