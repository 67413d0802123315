/*
 * Implements a download button made of a progress bar, a label and an icon that follow a
 * PlayerEvent download. bindDownloadItem builds the PlayerEvent from a URL and a package name.
 * updateButton registers this view with it as a ReaderPositionListener and sends clicks to
 * handleClick. onPositionChanged turns each DownloadState into a label and a bar position. The
 * stored Listener, cast to DownloadClickCallback, hears each click. The StateChangeListener, cast
 * to VelroRaJiliVideoView.StateChangeHandler, hears every state before the label changes.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import callback.DownloadClickCallback;
import app.config4.ClickThrottle;
import download.PlayerEvent;
import app.novel.ui2.Logger;
import novel.novel.download.core.model.novel.state.DownloadState;
import reader.listener.ReaderPositionListener;

public class VelroRaJiliVideoDownloadBtnView extends BaseNovelCustomView implements ReaderPositionListener {

    public ProgressBar progressBar;
    public TextView descText;
    public ImageView descIcon;

    public VelroRaJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The bar is coloured here, so progressBar must already be found. If the drawable lookup
        // fails, the colour is skipped.
        applyProgressColor();
    }

    @Override
    public void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        descText = findViewById(R.id.tv_desc);
        descIcon = findViewById(R.id.iv_desc_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_jili_video_download_btn;
    }

    @Override
    public void updateTheme() {
        // progressBar is dereferenced unguarded, so initViews must have found pb_progress_bar_day.
        progressBar.setVisibility(VISIBLE);
    }

    public void bindDownloadItem(String url, String pkgName) {
        final PlayerEvent downloadMode = ClickThrottle.buildAdInfo(pkgName, "", pkgName, "", url, "", "");
        // fresh is false, so the icon is hidden and the label is left alone, while the click
        // handler is still wired.
        updateButton(true, false, downloadMode);
        // refresh runs only after updateButton has registered this view with the event.
        downloadMode.refresh();
    }

    /**
     * fresh controls whether the icon is shown, and when true it also picks the drawable: start in
     * download mode, link otherwise. Outside download mode the label is replaced and no click
     * handler is installed. For example, (true, false, event) hides the icon, keeps the label and
     * wires the click.
     */
    public void updateButton(boolean isDownLoadMode, boolean fresh, final PlayerEvent downloadMode) {
        if (fresh) {
            if (isDownLoadMode) {
                if (descIcon != null) {
                    descIcon.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                }
            } else {
                if (descIcon != null) {
                    descIcon.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
                }
            }
        }
        if (!isDownLoadMode) {
            setDesc("查看详情");
        }
        if (descIcon != null) {
            descIcon.setVisibility(fresh ? View.VISIBLE : View.GONE);
        }
        // Each call with a non-null event registers again and replaces the click listener, so only
        // the latest event handles clicks.
        if (isDownLoadMode && downloadMode != null) {
            downloadMode.register(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadMode.handleClick();
                    // Listener declares no methods, so the stored object must also implement
                    // DownloadClickCallback or the cast throws ClassCastException.
                    if (getListener(VelroRaJiliVideoDownloadBtnView.this) != null) {
                        ((DownloadClickCallback) getListener(VelroRaJiliVideoDownloadBtnView.this)).onDownloadClick();
                    }
                }
            });
        }
    }

    /**
     * Returns the background layer of the bar's progress drawable. It returns null when there is
     * no such layer, and also when the cast or progressBar fails, in which case the exception is
     * logged rather than thrown.
     */
    public GradientDrawable getProgressBackground(boolean gradient) {
        GradientDrawable progressRingGd = null;
        try {
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            progressRingGd = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
            return progressRingGd;
        } catch (Exception e) {
            Logger.error(e.toString());
            return progressRingGd;
        }
    }

    public void applyProgressColor() {
        GradientDrawable gradientDrawable = getProgressBackground(false);
        if (gradientDrawable != null) {
            gradientDrawable.setColor(0xFFFF824A);
        }
    }

    @Override
    public void onPositionChanged(DownloadState state, int progress) {
        // A null state is read as STATE_NONE, so neither the listener nor the switch ever sees
        // null.
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        // The listener must be a VelroRaJiliVideoView.StateChangeHandler. It is notified before
        // the text changes, including for states the switch ignores.
        if (stateChangeListener != null) {
            ((VelroRaJiliVideoView.StateChangeHandler) stateChangeListener).onStateChanged(state, progress);
        }
        // cases follow the ordinal of DownloadState
        int currentState = state.ordinal();
        switch (currentState) {
            case 0:
                descText.setText("立即下载");
                setDownloadProgress(0);
                break;
            case 1:
                descText.setText(progress + "%");
                setDownloadProgress(progress);
                break;
            case 2:
                descText.setText("继续下载");
                setDownloadProgress(progress);
                break;
            case 10:
                descText.setText(progress + "%");
                setDownloadProgress(progress);
                break;
            case 4:
                descText.setText("立即安装");
                setDownloadProgress(100);
                break;
            case 7:
                descText.setText("重新下载");
                setDownloadProgress(0);
                break;
            case 8:
            case 9:
                descText.setText("立即打开");
                setDownloadProgress(100);
                break;
            default:
                break;
        }
    }

    /**
     * A value of exactly 100 is drawn as 0, so the bar empties when a download completes. For
     * example, the install and open states pass 100 and leave the bar empty, while 37 shows as 37.
     */
    public void setDownloadProgress(int progress) {
        if (progress == 100) {
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setDesc(String txt) {
        if (descText != null) {
            descText.setText(txt);
        }
    }

    /**
     * Both are set from outside and read in the click and state callbacks. Either may stay null,
     * and each use checks for that.
     */
    public Listener listener;
    public StateChangeListener stateChangeListener;

    public static Listener getListener(VelroRaJiliVideoDownloadBtnView view) {
        return view.listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    public interface Listener {
    }

    public interface StateChangeListener {
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }
}
