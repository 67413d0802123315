package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.runtime.NightModeHelper;

/**
 * The "details" button of an in-feed ad: it waits in a faint colour until its highlight runs a
 * while after it is shown.
 */
public abstract class NovelAdInnerDetailBtnView extends FrameLayout {
    /** The button's background that the highlight colours. */
    public View rootCard;
    /** True until the highlight starts. */
    public boolean waiting = true;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame, so its root becomes the frame's first child.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        // Falls back to the frame itself when the layout adds no child.
        rootCard = getChildCount() > 0 ? getChildAt(0) : this;
    }

    public abstract int getLayoutResId();

    /** Schedules the highlight. */
    public abstract void postHighlight();

    public abstract void startHighlightAnimation();

    public boolean isNightMode() {
        return NightModeHelper.isReady();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each re-attach schedules the highlight again for as long as waiting stays true.
        if (waiting) {
            postHighlight();
        }
    }
}
