/*
 * Draws the download button under the in-reader video ad and keeps it in step with the download
 * state. setDownloadMode registers the view with a PlayerEvent, which then calls onPositionChanged
 * with a state and a progress value; that callback sets the label, the pie progress bar and the
 * icon. A click goes first to the PlayerEvent and then to the DownloadClickListener. There are
 * three colour styles: normal, open, and an animated change between them. updateTheme uses the
 * forceOpen and waiting flags to pick which style to reapply after a day/night switch.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import callback.AdClickListener;

import novel.util.NovelUtil;

import app.novel.ui2.Logger;

import download.PlayerEvent;

import reader.listener.ReaderPositionListener;

public class VelroRaVvBottomDownloadBtnView extends BaseNovelCustomView implements ReaderPositionListener {

    public ImageView iconView;

    public PieProgressBar progressBar;

    public TextView descView;

    /**
     * Optional. It is called after the PlayerEvent has handled a click.
     */
    public DownloadClickListener listener;
    public RelativeCardView rootCard;
    /**
     * Set by setDownloadMode. It is refreshed each time the normal or open style is applied.
     */
    public PlayerEvent downloadMode;

    /**
     * When true, updateTheme reapplies the open style. setOpenPending sets it, and only
     * applyNormalStyle clears it.
     */
    public boolean forceOpen = false;

    /**
     * When this is true and forceOpen is false, updateTheme leaves the colours unchanged. Both
     * applyNormalStyle and applyDownloadStyle clear it.
     */
    public boolean waiting = false;

    public interface DownloadCallback {
    }

    public interface DownloadClickListener {
        void onDownloadClick();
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
        // Gives the button its normal colours and clears both flags as soon as the listeners are
        // set up.
        applyNormalStyle();
    }

    @Override
    public void initViews() {
        this.rootCard = findViewById(R.id.download_btn_root_layout);
        this.progressBar = findViewById(R.id.download_btn_progress_bar);
        this.iconView = findViewById(R.id.download_btn_icon);
        this.descView = findViewById(R.id.download_btn_desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public boolean updateThemeOnInit() {
        return false;
    }

    @Override
    public void updateTheme() {
        // forceOpen takes priority over waiting. When both are false, the normal style is applied,
        // which also refreshes downloadMode.
        if (this.forceOpen) {
            applyOpenStyle();
        } else if (!this.waiting) {
            applyNormalStyle();
        }
    }

    /**
     * A resource id of 0 keeps the current image and only changes visibility. A non-zero id is set
     * whether the icon is shown or hidden. Nothing happens before initViews has found the icon.
     */
    public final void setIconState(boolean visible, int iconResId) {
        if (this.iconView != null) {
            if (visible) {
                if (iconResId != 0) {
                    this.iconView.setImageResource(iconResId);
                }
                this.iconView.setVisibility(View.VISIBLE);
                return;
            }
            this.iconView.setVisibility(View.GONE);
            if (iconResId != 0) {
                this.iconView.setImageResource(iconResId);
            }
        }
    }

    public void setProgressState(boolean visible, int progress) {
        boolean night = isNightMode();

        if (progressBar != null) {
            if (visible) {
                // The progress value goes straight to the bar, with 0 as the second argument. At
                // night the colour is Integer.MAX_VALUE, which is 0x7FFFFFFF, a half-transparent
                // white in ARGB; by day it is opaque white. A hidden bar ignores the progress
                // value.
                progressBar.updateProgress(progress, 0, night ? Integer.MAX_VALUE : 0xFFFFFFFF);
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
        }
    }

    public void applyNormalStyle() {
        boolean night = isNightMode();

        if (rootCard != null) {
            rootCard.setCardBackgroundColor(night ? 0x19FFFFFF : 0x33FFFFFF);
        }

        if (descView != null) {
            descView.setTextColor(night ? Integer.MAX_VALUE : 0xFFFFFFFF);
        }

        // Because both flags are reset here, later theme changes keep the normal style until
        // setOpenPending is called again.
        forceOpen = false;
        waiting = false;

        if (downloadMode != null) {
            downloadMode.refresh();
        }
    }

    /**
     * Unlike applyNormalStyle, this leaves forceOpen and waiting untouched, so updateTheme still
     * picks its style from whatever they already hold.
     */
    public final void applyOpenStyle() {
        boolean night = isNightMode();

        if (rootCard != null) {
            rootCard.setCardBackgroundColor(night ? 0xFF773214 : 0xFFFF5519);
        }

        if (downloadMode != null) {
            downloadMode.refresh();
        }

        if (descView != null) {
            descView.setTextColor(night ? Integer.MAX_VALUE : 0xFFFFFFFF);
        }
    }

    /**
     * Only sets the flag. The colours change on the next updateTheme or applyOpenStyle call.
     */
    public void setOpenPending() {
        forceOpen = true;
    }

    /**
     * A null mode clears the field but registers nothing and leaves any earlier click listener in
     * place.
     */
    public void setDownloadMode(PlayerEvent mode) {
        downloadMode = mode;

        if (downloadMode != null) {
            downloadMode.register(this);

            // The listener captures this mode rather than reading the field, so clearing the field
            // later with a null mode does not stop clicks from reaching it.
            final PlayerEvent finalMode = mode;

            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMode.handleClick();

                    if (listener != null) {
                        listener.onDownloadClick();
                    }
                }
            });
        }
    }

    @Override
    public void onPositionChanged(novel.novel.download.core.model.novel.state.DownloadState state, int progress) {
        // A null state is shown as STATE_NONE instead of failing in ordinal().
        if (state == null) {
            state = novel.novel.download.core.model.novel.state.DownloadState.STATE_NONE;
        }

        // Maps the state ordinal to the button text, progress and icon.
        switch (state.ordinal()) {
            // Shows 立即下载 (download now), hides the bar and shows the day or night "none" icon.
            case 0:
                if (descView != null) {
                    descView.setText("立即下载");
                }
                setProgressState(false, 0);
                setIconState(true, getDownloadNoneIconResId());
                break;
            // For example, ordinal 1 with progress 40 shows 正在下载 (downloading), a visible bar at
            // 40 and no icon.
            case 1:
                if (descView != null) {
                    descView.setText("正在下载");
                }
                setProgressState(true, progress);
                setIconState(false, 0);
                break;
            // Shows 继续下载 (continue downloading). The bar is hidden, so the progress value is not
            // drawn.
            case 2:
                if (descView != null) {
                    descView.setText("继续下载");
                }
                setProgressState(false, progress);
                setIconState(true, getDownloadNoneIconResId());
                break;
            // These ordinals, and any unknown one, return before any view is touched, so the
            // button keeps whatever the previous state drew.
            case 3:
            case 5:
            case 6:
            default:
                return;
            // Shows 立即安装 (install now) with the install icon. The value 100 is passed, but the bar
            // stays hidden.
            case 4:
                if (descView != null) {
                    descView.setText("立即安装");
                }
                setProgressState(false, 100);
                setIconState(true, getDownloadInstallIconResId());
                break;
            // Shows 重新下载 (download again) with the same look as ordinal 0.
            case 7:
                if (descView != null) {
                    descView.setText("重新下载");
                }
                setProgressState(false, 0);
                setIconState(true, getDownloadNoneIconResId());
                break;
            // Ordinals 8 and 9 both show the 立即打开 (open now) label and the open icon.
            case 8:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                setProgressState(false, 100);
                setIconState(true, getDownloadOpenIconResId());
                break;
            case 9:
                if (descView != null) {
                    descView.setText("立即打开");
                }
                setProgressState(false, 100);
                setIconState(true, getDownloadOpenIconResId());
                break;
            // Same look as ordinal 1: a live progress bar and no icon.
            case 10:
                if (descView != null) {
                    descView.setText("正在下载");
                }
                setProgressState(true, progress);
                setIconState(false, 0);
                break;
        }
    }

    public void setCallback(DownloadCallback callback) {
    }

    public void setListener(DownloadClickListener listener) {
        this.listener = listener;
    }

    public VelroRaVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Day or night is read from isNightMode on each call, so an icon set in day mode stays until
     * the next state update.
     */
    private int getDownloadNoneIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    /**
     * Animates rootCard from the normal colours to the open colours, and the AdClickListener
     * holding this view receives the animation callback. Any exception is only logged.
     */
    public void applyDownloadStyle() {
        boolean night = isNightMode();
        waiting = false;

        try {
            NovelUtil.animateBackgroundColor(
                    rootCard,
                    night ? 0x19FFFFFF : 0x33FFFFFF,
                    night ? 0xFF773214 : 0xFFFF5519,
                    1000,
                    new AdClickListener(this)
            );
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    private int getDownloadInstallIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    private int getDownloadOpenIconResId() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }
}
