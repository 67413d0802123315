/*
 * Shows a second download button, with a card background, an icon, a pie progress ring, a label
 * and a shadow progress bar, all following one PlayerEvent. setDownloadMode stores the event,
 * registers this view with it and routes clicks to handleClick and then to the Listener.
 * onPositionChanged maps each DownloadState to a label, a ring state, an icon and a shadow bar
 * position. initListeners applies the initial styling through resetButtonStyle. Later updateTheme
 * calls set the same card and text colours and refresh the event again.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import callback.DownloadClickCallback;
import download.PlayerEvent;
import app.novel.ui2.Logger;
import novel.novel.download.core.model.novel.state.DownloadState;
import reader.listener.ReaderPositionListener;

public class VelroRaJiliVideoEndFrameDownloadBtnView extends BaseNovelCustomView implements ReaderPositionListener {

    public RelativeCardView rootLayout;
    public ImageView icon;
    public PieProgressBar progressRing;
    public TextView descText;
    public ProgressBar progressBar;

    /**
     * Kept so that updateTheme and resetButtonStyle can call refresh. It stays null until
     * setDownloadMode receives a non-null event.
     */
    public PlayerEvent downloadMode;

    public VelroRaJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    @Override
    public void updateTheme() {
        // progressBar is used here first and without a guard, unlike the other views in this
        // method.
        progressBar.setVisibility(View.VISIBLE);
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(0XFFFF824A);
        }
        if (downloadMode != null) {
            downloadMode.refresh();
        }
        if (descText != null) {
            descText.setTextColor(0XFFFFFFFF);
        }
    }

    /**
     * Skin is not applied on init. initListeners sets the initial style through resetButtonStyle
     * instead.
     */
    @Override
    public boolean updateThemeOnInit() {
        return false;
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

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
        // Applies the full initial style, including the bar background colour that updateTheme
        // never sets.
        resetButtonStyle();
    }

    /**
     * start is a drawable resource id, and 0 keeps the current image. Visibility follows
     * isDownLoad, so the image can change even while hidden. While downloading, onPositionChanged
     * passes (false, 0) to hide the icon unchanged.
     */
    public void updateIcon(boolean isDownLoad, int start) {
        if (icon != null) {
            if (isDownLoad) {
                if (start != 0) {
                    icon.setImageResource(start);
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                if (start != 0) {
                    icon.setImageResource(start);
                }
            }
        }
    }

    /**
     * The ring is shown only when isDownLoad is true, drawn at progress in transparent and white.
     * The shadow bar gets progress in every case, so the 100 passed for finished states leaves it
     * empty.
     */
    public void updateProgressRing(boolean isDownLoad, int progress) {
        if (progressRing != null) {
            if (isDownLoad) {
                progressRing.setProgressWithColors(progress, Color.TRANSPARENT, Color.WHITE);
                progressRing.setVisibility(VISIBLE);
            } else {
                progressRing.setVisibility(GONE);
            }
        }
        setDownloadShadowProgress(progress);
    }

    public void resetButtonStyle() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(0XFFFF824A);
        }
        if (descText != null) {
            descText.setTextColor(0XFFFFFFFF);
        }
        if (downloadMode != null) {
            downloadMode.refresh();
        }
        // This is null when the bar's drawable has no GradientDrawable background layer, and then
        // the colour step is skipped.
        GradientDrawable gradientDrawable = getGradientDrawable();
        if (gradientDrawable != null) {
            gradientDrawable.setColor(0XFFFF824A);
        }
    }

    public interface Callback {
    }

    public VelroRaJiliVideoDownloadBtnView.Listener listener;
    public VelroRaJiliVideoDownloadBtnView.StateChangeListener stateChangeListener;

    public static VelroRaJiliVideoDownloadBtnView.Listener getListener(VelroRaJiliVideoEndFrameDownloadBtnView view) {
        return view.listener;
    }

    public void setCallback(final Callback callback) {

    }

    /**
     * A null event clears the field, but any earlier registration and click listener stay in
     * place.
     */
    public void setDownloadMode(final PlayerEvent downloadMode) {
        this.downloadMode = downloadMode;
        if (downloadMode != null) {
            downloadMode.register(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadMode.handleClick();

                    // Listener declares no methods, so the stored object must also implement
                    // DownloadClickCallback for this cast to succeed.
                    if (getListener(VelroRaJiliVideoEndFrameDownloadBtnView.this) != null) {
                        ((DownloadClickCallback) getListener(VelroRaJiliVideoEndFrameDownloadBtnView.this))
                                .onDownloadClick();
                    }
                }
            });
        }
    }

    @Override
    public void onPositionChanged(DownloadState state, int progress) {
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        // stateChangeListener must be a VelroRaJiliVideoView.StateChangeHandler. It is called for
        // every state before the view updates.
        if (stateChangeListener != null) {
            ((VelroRaJiliVideoView.StateChangeHandler) stateChangeListener).onStateChanged(state, progress);
        }
        // cases follow the ordinal of DownloadState
        int currentState = state.ordinal();
        switch (currentState) {
            case 0:
                if (descText != null) {
                    descText.setText("立即下载");
                }
                updateProgressRing(false, 0);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            case 1:
                if (descText != null) {
                    // The label is built from progress, so 42 gives 已下载42%. The doubled % in the
                    // pattern prints a literal percent sign.
                    descText.setText(String.format("已下载%d%%", progress));
                }
                updateProgressRing(true, progress);
                updateIcon(false, 0);
                break;
            case 2:
                if (descText != null) {
                    descText.setText("继续下载");
                }
                // The ring stays hidden while paused, but progress still reaches the shadow bar,
                // so pausing at 60 leaves the bar at 60.
                updateProgressRing(false, progress);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
                break;
            case 10:
                if (descText != null) {
                    descText.setText(String.format("已下载%d%%", progress));
                }
                updateProgressRing(true, progress);
                updateIcon(false, 0);
                break;
            case 4:
                if (descText != null) {
                    descText.setText("立即安装");
                }
                // 100 hides the ring and, through setDownloadShadowProgress, resets the shadow bar
                // to 0.
                updateProgressRing(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
                break;
            case 7:
                if (descText != null) {
                    descText.setText("重新下载");
                }
                updateProgressRing(false, 0);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            case 8:
                if (descText != null) {
                    descText.setText("立即打开");
                }
                updateProgressRing(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                break;
            case 9:
                if (descText != null) {
                    descText.setText("立即打开");
                }
                updateProgressRing(false, 100);
                updateIcon(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                break;
            default:
                break;
        }
    }

    /**
     * 100 becomes 0, any other value is set as given, and a missing bar is skipped.
     */
    public void setDownloadShadowProgress(int progress) {
        if (progress == 100) {
            progress = 0;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setListener(VelroRaJiliVideoDownloadBtnView.Listener listener) {
        this.listener = listener;
    }

    public void setStateChangeListener(VelroRaJiliVideoDownloadBtnView.StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    @Override
    public void initViews() {
        // rootLayout, progressRing, icon and descText may be null, and every later use of them
        // checks for that.
        rootLayout = findViewById(R.id.download_btn_root_layout);
        progressRing = findViewById(R.id.download_btn_progress_bar);
        icon = findViewById(R.id.download_btn_icon);
        descText = findViewById(R.id.download_btn_desc);
        progressBar = findViewById(R.id.pb_progress_bar_day);
        // progressBar is used unguarded, so the layout must contain pb_progress_bar_day. It is
        // made visible here and again in updateTheme.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the background layer of the bar's progress drawable through a single return after
     * the catch. Null means there is no such layer, or the cast or the bar failed and the
     * exception was logged.
     */
    public GradientDrawable getGradientDrawable() {
        GradientDrawable progressRingGd = null;
        try {
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            progressRingGd = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return progressRingGd;
    }

}
