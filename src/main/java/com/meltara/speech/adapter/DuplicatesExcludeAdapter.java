/*
 * DuplicatesExcludeAdapter feeds a RecyclerView with rows built in code rather than inflated. Each
 * row is a centered TextView coloured by the dark flag. Binding sets the answer's text and a click
 * handler that forwards the answer to whatever listener is set at tap time. With tips on, binding
 * also records the rows at positions 0 and 1 in public fields.
 */
package com.meltara.speech.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.List;

/**
 * One tappable row per answer of the duplicates-exclude question, light or dark. With tips on,
 * the first two rows blink as a guide until the dialog clears them.
 */
public class DuplicatesExcludeAdapter extends RecyclerView.Adapter {

    public interface OnAnswerClickListener {
        void onAnswerClick(DuplicatesExcludeQuestionAnswers answer);
    }

    public final List<DuplicatesExcludeQuestionAnswers> answers;
    public final boolean dark;
    public final boolean tips;
    /**
     * Read on every tap, so it may be set after rows are bound; while it is null, taps do nothing.
     */
    public OnAnswerClickListener clickListener;
    /**
     * Hold the rows last bound at positions 0 and 1 while tips is on; they stay null when tips is
     * off.
     */
    public View firstGuideView;
    public View secondGuideView;

    public DuplicatesExcludeAdapter(List<DuplicatesExcludeQuestionAnswers> answers, boolean dark, boolean tips) {
        this.answers = answers;
        this.dark = dark;
        this.tips = tips;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position.
        return answers == null ? 0 : answers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 12 dp to pixels; at density 3.0 that is 36 px on each side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(dark ? Color.WHITE : Color.parseColor("#333333"));
        row.setBackgroundColor(dark ? Color.parseColor("#333333") : Color.parseColor("#F5F5F5"));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DuplicatesExcludeQuestionAnswers answer = answers.get(position);
        ((TextView) holder.itemView).setText(answer.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAnswerClick(answer);
                }
            }
        });
        if (tips && position < 2) {
            // Alpha goes from 1 to 0.5 in 600 ms and back, repeating forever, so one full pulse
            // takes 1.2 s.
            Animation blink = new AlphaAnimation(1f, 0.5f);
            blink.setDuration(600L);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            holder.itemView.startAnimation(blink);
            if (position == 0) {
                firstGuideView = holder.itemView;
            } else {
                secondGuideView = holder.itemView;
            }
        }
    }
}
