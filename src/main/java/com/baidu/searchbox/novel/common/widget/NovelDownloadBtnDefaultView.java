package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The ad's action button: "Download" for an app ad, "Open" for a web ad.
 */
public class NovelDownloadBtnDefaultView extends TextView {

    /** Told about the download the button drives. */
    public interface Listener {
    }

    public Listener listener;
    public Object downloadEvent;

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** downloadMode: an app ad whose download the event drives; else a web ad. */
    public void setup(boolean downloadMode, boolean small, Object downloadEvent) {
        // The event is stored in either mode.
        this.downloadEvent = downloadEvent;
        // Only the label depends on downloadMode.
        setText(downloadMode ? R.string.ads_btn_download : R.string.ads_btn_open);
    }

    /**
     * Holds a single listener, and a new one replaces the old.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
