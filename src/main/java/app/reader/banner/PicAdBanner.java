/*
 * Shows one picture ad from imageUrl inside the image layout, with a close button shown only when
 * the closeEnabled setting is on. bindViews, which the base constructor already runs, sets the
 * close button's visibility, its day or night icon and the root background. The constructor loads
 * the image again once imageUrl is set. Banner clicks and close clicks go to separate listener
 * objects, and onClick forwards to the stored ClickListener when there is one.
 */
package app.reader.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.config4.ClickThrottle;

import app.novel.catalog.NovelUtils;

import novel.reader.ad.widget.ui.BaseBanner;

import app.runtime.NightModeHelper;

import telrevo.TelreVoHelper;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.util.DensityUtils;

import adlistener.BannerClickListener;
import banner.ClickListener;
import adlistener.CloseClickListener;

@SuppressLint("ViewConstructor")
public class PicAdBanner extends BaseBanner {

    public RelativeLayout rootLayout;

    public ImageView closeButton;

    public RelativeLayout imageLayout;

    /**
     * Replaced by a new view on each successful loadAdImage.
     */
    public NovelContainerImageView adImageView;

    public String imageUrl;

    public ClickListener listener;

    public static ClickListener getListener(PicAdBanner banner) {
        return banner.listener;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    public PicAdBanner(boolean isOnline, String imageUrl, ClickListener listener) {
        super(TelreVoHelper.getAppContext(), null, isOnline);
        this.imageUrl = imageUrl;
        this.listener = listener;
        // The base constructor's bindViews ran before imageUrl was set, so the image loads here.
        loadAdImage();
    }

    /**
     * Always true; whether the close button shows is decided separately, by closeEnabled in
     * updateCloseVisibility.
     */
    public boolean isCloseable() {
        return true;
    }

    public void updateCloseVisibility() {
        // closeButton is used without a null check here, so findViews must have found it first.
        int visibility = ClickThrottle.isSettingEnabled(PicAdBanner.this.closeEnabled) ? View.VISIBLE : View.GONE;
        closeButton.setVisibility(visibility);
    }

    @Override
    public void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        setOnClickListener(new BannerClickListener(this));
    }

    @Override
    public void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        imageLayout = (RelativeLayout) findViewById(R.id.rl_image_layout);
        closeButton = (ImageView) findViewById(R.id.iv_banner_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_banner_pic;
    }

    @Override
    public void onPreBind() {
    }

    @Override
    public boolean isWideLayout() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onBannerClick();
        }
    }

    @Override
    public void bindViews() {
        updateCloseVisibility();
        loadAdImage();

        if (ClickThrottle.isSettingEnabled(PicAdBanner.this.closeEnabled) && closeButton != null) {
            // The night icon is used while NightModeHelper.isReady() returns true.
            closeButton.setImageResource(NightModeHelper.isReady() ? R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }

        if (rootLayout != null) {
            int readerBgColor = NovelUtils.getReaderThemeTextColor(TelreVoHelper.getAppContext());
            rootLayout.setBackgroundColor(readerBgColor);
        }
    }

    public final void loadAdImage() {
        // Returns without change while imageUrl is empty or imageLayout has not been found. This
        // is the case when the base constructor's bindViews runs.
        if (TextUtils.isEmpty(imageUrl) || imageLayout == null) {
            return;
        }
        Context context = TelreVoHelper.getAppContext();
        adImageView = new NovelContainerImageView(context);
        DisplayMetrics dm = TelreVoHelper.getAppContext().getResources().getDisplayMetrics();
        // Width is the shorter screen side, so it is the same in either orientation: on a 1080 by
        // 2340 screen it is 1080 in portrait and in landscape.
        int unitWidth = Math.min(dm.heightPixels, dm.widthPixels);
        int unitHeight = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_50dp);//50dp
        // Height is the 50dp dimension in pixels, passed once more through DensityUtils.scale.
        RelativeLayout.LayoutParams adImageparams = new RelativeLayout.LayoutParams(unitWidth, DensityUtils.scale(unitHeight));
        adImageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImageView.setLayoutParams(adImageparams);
        adImageView.setImageURI(imageUrl);
        // Clearing first means each load replaces the earlier image view rather than adding
        // another beside it.
        imageLayout.removeAllViews();
        imageLayout.addView(adImageView, adImageparams);
    }
}
