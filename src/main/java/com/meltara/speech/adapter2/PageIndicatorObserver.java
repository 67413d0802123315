/*
 * Refreshes the page indicator each time its adapter reports a whole-data change; only onChanged
 * is overridden, so item-range notifications leave the indicator as it is.
 */
package com.meltara.speech.adapter2;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

/**
 * 该类内容：监听RecyclerView变化的类
 */
public class PageIndicatorObserver extends RecyclerView.AdapterDataObserver {

    public final PageIndicatorView indicator;


    public PageIndicatorObserver(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        Handler handler = PageIndicatorView.HANDLER;
        indicator.refresh();
    }
}
