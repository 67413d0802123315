/*
 * A BaseBannerView for video 16:9 ads with a download button, made through a protected constructor
 * that always passes isOnline as false. getLayoutId picks the close-button layout only when
 * closeEnabled is on.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import app.config4.ClickThrottle;
import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class VideoDownloadBannerWithClose extends BaseBannerView {

    @Override
    public int getLayoutId() {
        if (ClickThrottle.isSettingEnabled(VideoDownloadBannerWithClose.this.closeEnabled)) {
            return R.layout.reader_bottom_banner_video169_text_downloadbtn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_video169_text_downloadbtn_layout;
    }

    protected VideoDownloadBannerWithClose() {
        super(TelreVoHelper.getAppContext(), null, false);
    }
}
