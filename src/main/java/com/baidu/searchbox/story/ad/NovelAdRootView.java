package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.reader.ad.ReaderAdViewProcessor;

/**
 * The root of a reader ad page; it knows the processor that fills it.
 */
public class NovelAdRootView extends RelativeLayout {
    /**
     * Null until setAdViewProcessor is called.
     */
    public ReaderAdViewProcessor adViewProcessor;

    /**
     * The two-argument constructor lets the view be inflated from an XML layout.
     */
    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdViewProcessor(ReaderAdViewProcessor processor) {
        this.adViewProcessor = processor;
    }
}
