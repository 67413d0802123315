/*
 * Lays out a horizontal row of two text views built in code: the sign text, then a close mark.
 * Each tap goes to a single OnSignListener: the text calls onSign and the mark calls onClose. Both
 * setters return the view so calls can be chained.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sign line of an in-feed ad card: the sign text, and a close mark after it.
 */
public class NovelAdInnerSignView extends LinearLayout {
    private final TextView signText;
    private OnSignListener listener;

    public interface OnSignListener {
        void onSign();

        void onClose();
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        signText = new TextView(context);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        addView(signText);
        addView(close);
        // The listener field is read at tap time, so a listener set after construction still gets
        // taps; while it is null, taps do nothing.
        signText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSign();
            }
        });
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public NovelAdInnerSignView setSignText(String text) {
        signText.setText(text);
        return this;
    }

    public NovelAdInnerSignView setOnSignClickListener(OnSignListener listener) {
        this.listener = listener;
        return this;
    }
}
