/*
 * Square-picture banner in which any tap other than close acts as a tap on the download button. It
 * also uses its own placeholder drawables.
 */
package app.reader.banner;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import ad.AdBannerBase;
import app.config4.ClickThrottle;
import telrevo.TelreVoHelper;

@SuppressLint("ViewConstructor")
public class Pic11BannerAdView extends BaseBannerView {

    /**
     * Built with the app context and no attributes, and close is always off.
     */
    protected Pic11BannerAdView() {
        super(TelreVoHelper.getAppContext(), null, false);
    }

    @Override
    public int getLayoutId() {
        // ClickThrottle.isSettingEnabled, given closeEnabled, decides whether the with-close
        // layout is used.
        if (ClickThrottle.isSettingEnabled(closeEnabled)) {
            return R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;
    }

    @Override
    public int getPlaceholderRes(boolean isWide) {
        boolean nightMode = isNightMode();
        // Ignores isWide and picks a placeholder only by night mode.
        return nightMode
                ? R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night
                : R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;
    }

    @Override
    public void onClick(View view) {
        // Taps on the layout, picture, name or description all arrive here. They are replayed on
        // the download button, so the handler set by setDownloadMode does the work.
        if (view == closeView) {
            if (bannerListener != null) ((AdBannerBase)bannerListener).onCloseClick();
        } else {
            // 点击任意区域都等于点击下载
            if (downloadBtnView != null) {
                downloadBtnView.performClick();
            }
        }
    }
}
