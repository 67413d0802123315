/*
 * Bottom-banner ad view for the reader. It looks up a fixed set of child views by id, allows any
 * of them to be missing, and paints them for day or night. findViews finds the children and
 * applies theme colors through updateColors. bindViews then repaints backgrounds, text colors, the
 * close icon and the picture from the stored picUrl and wideImage. onClick forwards taps on the
 * main children to BannerListener callbacks, and the view registers for ReaderEvent when
 * prebinding and on attach and unregisters on detach.
 */
package app.reader.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.AdBannerBase;
import telrevo.TelreVoHelper;
import app.bus.BusHolder;
import download.AdItem;
import download.PlayerEvent;
import app.rewardvideo.NovelStatUtils;
import app.novel.ui2.Logger;
import novel.reader.ad.widget.ui.BaseBanner;
import app.novel.catalog.NovelUtils;
import readertheme.ReaderEvent;
import subscribers.EventSubscriber;
import novel.util.NovelUtil;

@SuppressLint("ViewConstructor")
public class BaseBannerView extends BaseBanner {

    /**
     * Receives the click callbacks from onClick and from the web-mode button. Every call site
     * checks it for null, so taps are dropped while it is unset.
     */
    public BannerListener bannerListener;

    public View bannerLayout;
    public View bgView;
    public View maskView;
    public NovelContainerImageView picView;
    public TextView nameView;
    public TextView descView;
    public TextView signView;
    public NovelDownloadBtnDefaultView downloadBtnView;
    public ImageView closeView;
    public TextView downloadIconView;

    public NovelRatingStarView ratingStarView;
    public TextView gradeInfoView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;

    /**
     * The last URL and aspect flag given to setPic, kept so that bindViews can reapply the same
     * placeholder and image each time it repaints.
     */
    public String picUrl;
    public boolean wideImage;

    /**
     * Set by setVelroRaDownloadViewManager. A null manager, or one with download disabled, leads
     * to the non-download arrangement of sign and icon.
     */
    public AdItem downloadViewManager;//下载管理

    /**
     * closeEnabled is handed to BaseBanner. The subclasses in this package read it back in
     * getLayoutId to choose a layout with or without a close button.
     */
    public BaseBannerView(Context context, AttributeSet attrs, boolean closeEnabled) {
        super(context, attrs, closeEnabled);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public int getLayoutId() {
        // Returns 0 here. The subclasses in this package override it with their own layout
        // resource.
        return 0;
    }

    @Override
    public void onPreBind() {
        // Registers this view for ReaderEvent with a subscriber bound to it. onAttachedToWindow
        // repeats the registration after first unregistering.
        NovelStatUtils.registerEvent(this, ReaderEvent.class,
                new EventSubscriber(this));
    }

    @Override
    public void findViews() {
        bannerLayout = findViewById(R.id.ad_banner_view_layout);
        bgView = findViewById(R.id.v_bg);
        maskView = findViewById(R.id.v_mask);
        picView = findViewById(R.id.ad_banner_pic);
        nameView = findViewById(R.id.ad_name);
        descView = findViewById(R.id.ad_banner_desc);
        signView = findViewById(R.id.ad_sign);
        downloadBtnView = findViewById(R.id.novel_btn);
        closeView = findViewById(R.id.iv_banner_close);
        downloadIconView = findViewById(R.id.novel_ad_banner_download_icon);

        ratingStarView = findViewById(R.id.ad_banner_nrs_grade_star);
        gradeInfoView = findViewById(R.id.ad_banner_tv_grade_info);
        versionView = findViewById(R.id.ad_banner_tv_version);
        privacyView = findViewById(R.id.ad_banner_tv_privacy);
        permissionView = findViewById(R.id.ad_banner_tv_permission);

        // Applies theme colors right after lookup, so the views are themed from the start.
        // bindViews later replaces several of these text colors with fixed day or night values.
        updateColors();
    }

    @Override
    public void bindClickListeners() {
        // Only these five children route through onClick here. The download button gets its own
        // handler in setDownloadMode, and missing children are skipped.
        if (bannerLayout != null) bannerLayout.setOnClickListener(this);
        if (picView != null) picView.setOnClickListener(this);
        if (nameView != null) nameView.setOnClickListener(this);
        if (descView != null) descView.setOnClickListener(this);
        if (closeView != null) closeView.setOnClickListener(this);
    }

    @Override
    public boolean isWideLayout() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == bannerLayout) {
            if (bannerListener != null) bannerListener.onHotAreaClick();

        } else if (view == picView) {
            if (bannerListener != null) bannerListener.onImageClick();

        } else if (view == nameView) {
            if (bannerListener != null) bannerListener.onUsernameClick();

        } else if (view == descView) {
            if (bannerListener != null) bannerListener.onTitleClick();

        } else if (view == closeView) {
            // This path casts the listener, so a listener that is not an AdBannerBase throws
            // ClassCastException when the close view is tapped.
            if (bannerListener != null)((AdBannerBase)bannerListener).onCloseClick();
        }
    }

    @Override
    public void bindViews() {
        // Night mode is read once, so every color choice below uses the same value.
        final boolean nightMode = isNightMode();
        // updateColors runs first. The fixed day and night colors set afterwards for the icon,
        // name, description, version, privacy and permission views take precedence over its theme
        // colors.
        updateColors();
        // The reader theme's text color serves as the background of both the background view and
        // the layout root.
        final int backgroundColor = NovelUtils.getReaderThemeTextColor(TelreVoHelper.getAppContext());

        final int downloadTextColorDay = 0xdaffffff;
        final int downloadTextColorNight = 0xff666666;
        if (downloadIconView != null) {
            downloadIconView.setTextColor(nightMode ? downloadTextColorNight : downloadTextColorDay);
        }
        // bgView is made visible and colored here, but it is set invisible again below whenever
        // bannerLayout exists. So it only stays visible when the layout root is missing.
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setBackgroundColor(backgroundColor);
        }
        if (maskView != null) {
            // The mask color depends only on night mode.
            int maskViewColor = 0;
            if (nightMode) {
                maskViewColor = 0x0dffffff;
            } else {
                maskViewColor = 0x0d000000;
            }
            maskView.setBackgroundColor(maskViewColor);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(backgroundColor);
            if (bgView != null) {
                bgView.setVisibility(View.INVISIBLE);
            }
        }

        // 处理图片，并不是所有视图都有这个图片，要防止空指针
        if (!isCompact() && picView != null) {
            // 清空背景，防止上次的影子
            int placeholderRes = getPlaceholderRes(wideImage);
            // A zero id skips the background call, so the old background stays in place.
            if (placeholderRes != 0) {
                picView.setBackgroundResource(placeholderRes);
            }
            // With a null or empty picUrl no image is requested, so the view keeps whatever image
            // it already had on top of the placeholder.
            if (!TextUtils.isEmpty(picUrl)) {
                picView.setImageURI(picUrl);
            }
        }

        if (nameView != null) {
            // Replaces the theme color that updateColors gave the name with a fixed night or day
            // value.
            nameView.setTextColor(nightMode ? 0xff666666 : 0xff000000);
        }
        // One day/night pair is shared by the description, version, privacy and permission text.
        final int textColorDescDay = 0x66000000;
        final int textColorDescNight = 0xff444444;
        if (descView != null) {
            descView.setTextColor(nightMode ? textColorDescNight : textColorDescDay);
        }
        if (versionView != null) {
            versionView.setTextColor(nightMode ? textColorDescNight : textColorDescDay);
        }
        if (privacyView != null) {
            privacyView.setTextColor(nightMode ? textColorDescNight : textColorDescDay);
        }
        if (permissionView != null) {
            permissionView.setTextColor(nightMode ? textColorDescNight : textColorDescDay);
        }

        if (signView != null) {
            // Uses the same night and day values as the shared pair above, written inline.
            signView.setTextColor(nightMode ? 0xff444444 : 0x66000000);
        }

        if (closeView != null) {
            if (nightMode) {
                closeView.setImageResource(R.drawable.novel_ad_bottom_banner_close_night);
            } else {
                closeView.setImageResource(R.drawable.novel_ad_bottom_banner_close);
            }
        }
    }

    /**
     * Picks a placeholder by shape and theme: wide images get the 169 drawables and all others get
     * the 32 ones, each with a night and a day variant. Example: isWide false at night returns
     * novel_ic_bottom_banner_pic_32_placeholder_img_night.
     */
    public int getPlaceholderRes(boolean isWide) {
        boolean nightMode = isNightMode();
        if (isWide) {
            return nightMode
                    ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day;
        }
        return nightMode
                ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night
                : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day;
    }

    /**
     * Returns this for chaining. Without a name view the text is dropped.
     */
    public BaseBannerView setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
        return this;
    }

    /**
     * The values are stored before any view work, so a later bindViews draws the same picture
     * again. The view steps below repeat the picture block of bindViews.
     */
    public BaseBannerView setPic(String url, boolean wideImage) {
        this.picUrl = url;
        this.wideImage = wideImage;

        // 处理图片，并不是所有视图都有这个图片，要防止空指针
        if (!isCompact() && picView != null) {
            // 清空背景，防止上次的影子
            int placeholderRes = getPlaceholderRes(wideImage);
            if (placeholderRes != 0) {
                picView.setBackgroundResource(placeholderRes);
            }
            if (!TextUtils.isEmpty(url)) {
                picView.setImageURI(url);
            }
        }
        return this;
    }

    /**
     * A non-null event selects download mode. A null event selects web mode, where the button
     * forwards taps to onButtonClick. Nothing happens when the layout has no download button, and
     * this is returned either way.
     */
    public BaseBannerView setDownloadMode(PlayerEvent event) {
        if (downloadBtnView != null) {
            if (event != null) {
                //下载模式
                downloadBtnView.setup(true, false, event);
                // prepare is called for every non-null event passed in, so calling this twice with
                // the same event prepares it twice.
                event.prepare();
                downloadBtnView.setListener(new NovelDownloadBtnDefaultView.Listener() {

                });
            } else {
                //网页模式
                downloadBtnView.setup(false, false, null);
                // In web mode this plain click listener is the only path from the button to
                // onButtonClick.
                downloadBtnView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bannerListener != null) bannerListener.onButtonClick();
                    }
                });

            }
        }
        return this;
    }

    public BaseBannerView setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        // 忽略异常
        super.onAttachedToWindow();
        // Unregisters first and only logs any exception, so the registration below still runs even
        // if this view was not registered.
        try {
            BusHolder.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        NovelStatUtils.registerEvent(this, ReaderEvent.class,
                new EventSubscriber(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration on attach, so the bus drops this view once it leaves the
        // window.
        BusHolder.getInstance().unregister(this);
    }

    public boolean isCompact() {
        // false here, so the picture block in bindViews and setPic runs whenever a picture view
        // exists. A subclass returning true skips that block.
        return false;
    }

    public BaseBannerView setDesc(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
        return this;
    }

    /**
     * Callbacks a host implements. In this class, onClick and the web-mode button call five of
     * them, and the close tap also needs the listener to be an AdBannerBase.
     */
    public interface BannerListener {
        void onShow();

        void onUsernameClick();

        void onTitleClick();

        void onButtonClick();

        void onHotAreaClick();

        void onPrimaryClick();

        void onImageClick();
    }

    /**
     * Sets theme colors and drawables, looked up through NovelUtil, on each child that exists. It
     * only sets values, so repeated calls from findViews, bindViews and the download setup simply
     * reapply them. Being final, subclasses cannot change it.
     */
    public final void updateColors() {
        if(downloadIconView != null){
            downloadIconView.setTextColor(NovelUtil.getThemeColor(R.color.NC163));
            Drawable drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_ad_banner_download_icon_bg);
            downloadIconView.setBackground(drawable);
        }
        if(nameView != null){
            nameView.setTextColor(NovelUtil.getThemeColor(R.color.NC50));
        }
        if(ratingStarView != null) {
            // Both star drawables are looked up again for the current theme on each call.
            Drawable starColor = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGray = NovelUtil.getDrawableForTheme(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStarView.setStarColorDrawable(starColor);
            ratingStarView.setStarGrayDrawable(starGray);
        }

        if(gradeInfoView != null){
            gradeInfoView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if(versionView != null){
            versionView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if(descView != null){
            descView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if(privacyView != null){
            privacyView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if(permissionView != null){
            permissionView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
    }

    /**********************************下载模式相关 start******************************************/

    /**
     * @param downloadViewManager 下载管理
     */
    public void setVelroRaDownloadViewManager(AdItem downloadViewManager) {
        // The manager is stored before the check, so a null or disabled manager still replaces any
        // earlier one.
        this.downloadViewManager = downloadViewManager;
        // 当前开启下载模式
        if (downloadViewManager != null && downloadViewManager.isDownloadEnabled()) {
            // 显示下载图标
            if(downloadIconView != null){
                downloadIconView.setVisibility(View.VISIBLE);
            }
            // 隐藏签语；
            if(signView != null) {
                signView .setVisibility(View.GONE);
            }
            // 把各视图交给下载管理
            // nameView 对应广告标题
            downloadViewManager.bindTitleView(nameView);
            downloadViewManager.bindRatingViews(ratingStarView, gradeInfoView);
            downloadViewManager.bindVersionView(versionView);
            downloadViewManager.bindDescView(descView);
            downloadViewManager.bindPrivacyView(privacyView);
            downloadViewManager.bindPermissionView(permissionView);
            // The rating star and grade views are hidden after being bound. updateColors then
            // reapplies theme colors to the views just handed over.
            if(ratingStarView != null) ratingStarView.setVisibility(View.GONE);
            if(gradeInfoView != null) gradeInfoView.setVisibility(View.GONE);
            updateColors();
        } else {
            // 不开启下载模式，隐藏隐私和权限
            if(privacyView != null) privacyView.setVisibility(View.GONE);
            if(permissionView != null) permissionView.setVisibility(View.GONE);
            // 不开启下载模式，隐藏下载标志；显示签语
            if(downloadIconView != null){
                downloadIconView.setVisibility(View.GONE);
            }
            if(signView != null) {
                signView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**********************************下载模式相关 end******************************************/
}
