package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "watch a video for a reward" line under a reader ad, with the reward request it stands for.
 */
public class NovelAdInnerJiliTextView extends TextView {
    /**
     * Kept apart from the shown text so refresh can set it again.
     */
    public String jiliText;
    public Object rewardRequest;

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores and shows the text. Returns this so the setters chain.
     */
    public NovelAdInnerJiliTextView setJiliText(String text) {
        this.jiliText = text;
        setText(text);
        return this;
    }

    public NovelAdInnerJiliTextView setRewardRequest(Object request) {
        this.rewardRequest = request;
        return this;
    }

    /** Shows the current text again. */
    public void refresh() {
        // With no text set, this clears the line.
        setText(jiliText);
    }
}
