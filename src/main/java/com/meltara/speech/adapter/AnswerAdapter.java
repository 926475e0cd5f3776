/*
 * Builds one padded, coloured TextView per answer and labels it with a letter and the answer text.
 * When a row is bound while correctAnswer matches its text, the row gets the correct colour and an
 * alpha blink. The animation and the blinking view are left in public fields.
 */
package com.meltara.speech.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaAnswer;

import java.util.List;

/**
 * The answers of a question ad, lettered A, B, ...; once correctAnswer is known its line is marked
 * and blinks a few times.
 */
public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AdvertQaAnswer> answers;
    public Animation animation;
    public View animatingView;
    public String correctAnswer;

    public AnswerAdapter(List<AdvertQaAnswer> answers) {
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.xlx_voice_text));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String answer = answers.get(position).getAnswer();
        // The letter follows the position: position 0 gives "A. ", position 2 gives "C. ".
        view.setText((char) ('A' + position) + ". " + answer);
        // Matching is exact text equality, so a null or empty correctAnswer marks no row, and
        // every row with the same text as the correct one is marked.
        boolean correct = !TextUtils.isEmpty(correctAnswer) && correctAnswer.equals(answer);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(),
                correct ? R.color.xlx_voice_answer_correct : R.color.xlx_voice_answer));
        if (correct) {
            // Fades from full to 0.3 alpha over 400 ms; repeat count 5 with REVERSE gives six
            // passes, about 2.4 s, ending back at full opacity.
            animation = new AlphaAnimation(1f, 0.3f);
            animation.setDuration(400);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(5);
            // Only the last correct row bound is remembered; each such bind overwrites both
            // fields.
            animatingView = view;
            view.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return answers == null ? 0 : answers.size();
    }
}
