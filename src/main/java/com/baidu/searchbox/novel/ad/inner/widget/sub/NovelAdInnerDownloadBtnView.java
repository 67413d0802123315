package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.ad.inner.InnerDownloadBinder;

/**
 * The action button of an in-feed ad card: "Download" while the ad's app is to be downloaded,
 * "Open" for a web ad; a tap tells the listener which.
 */
public class NovelAdInnerDownloadBtnView extends TextView implements View.OnClickListener {

    /** Told about the download the button drives. */
    public interface Callback {
    }

    /**
     * Told which action a tap asked for. Only the listener set last is told.
     */
    public interface Listener {
        void onDownloadClick();

        void onOpenClick();
    }

    public InnerDownloadBinder downloadHelper;
    public Callback callback;
    public Listener listener;
    public Object downloadEvent;

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // No event is set yet, so the button starts with the open label.
        updateState();
    }

    public void setVelroRaInnerDownloadHelper(InnerDownloadBinder helper) {
        this.downloadHelper = helper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** event: the download the button drives; null for a web ad. */
    public void setDownloadMode(Object event) {
        this.downloadEvent = event;
        updateState();
    }

    /** The card is hidden: taps are not taken until it resumes. */
    public void onPause() {
        setEnabled(false);
    }

    public void onResume() {
        setEnabled(true);
        // Re-applies the label in case the event changed while paused.
        updateState();
    }

    /**
     * The label depends on downloadEvent alone: non-null shows the download text, null the open
     * text.
     */
    public void updateState() {
        setText(downloadEvent != null ? R.string.ads_btn_download : R.string.ads_btn_open);
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap does nothing.
        if (listener == null) {
            return;
        }
        // Same test as updateState, so the action always matches the label shown.
        if (downloadEvent != null) {
            listener.onDownloadClick();
        } else {
            listener.onOpenClick();
        }
    }
}
