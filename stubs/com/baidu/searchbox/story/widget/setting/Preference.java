// Stands in for the host's settings item, built on the platform preference: the host adds a
// background and top margin applied when the row is bound, a stable id, a change listener slot,
// and the layout pair (priority, position) that decides which rows share a view type.
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicLong;

public class Preference extends android.preference.Preference {
    /** Told when the item changes; the settings list registers itself here. */
    public interface OnChangeListener {
    }

    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final long id = NEXT_ID.incrementAndGet();
    private OnChangeListener onChangeListener;
    private int backgroundRes;
    private int topMargin;
    private int topMarginRes;

    public Preference(Context context) {
        super(context);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public long getId() {
        return id;
    }

    public int getPriority() {
        return getLayoutResource();
    }

    public int getPosition() {
        return getWidgetLayoutResource();
    }

    public boolean isViewTypeIgnored() {
        return !isRecycleEnabled();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    public void setBackgroundResource(int resId) {
        backgroundRes = resId;
    }

    public void setTopMargin(int px) {
        topMargin = px;
        topMarginRes = 0;
    }

    public void setTopMarginResource(int resId) {
        topMarginRes = resId;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
        int margin = topMarginRes != 0 ? getContext().getResources().getDimensionPixelSize(topMarginRes) : topMargin;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
        }
    }
}
