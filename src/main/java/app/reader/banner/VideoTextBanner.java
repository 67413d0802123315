/*
 * A BaseBannerView for video 16:9 ads with text and a button, made through a protected constructor
 * that always passes isOnline as false. getLayoutId uses the close-button layout when closeEnabled
 * is on.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import app.config4.ClickThrottle;
import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

/**
 * 文本+按钮 视频样式
 */
@SuppressLint("ViewConstructor")
public class VideoTextBanner extends BaseBannerView {

    @Override
    public int getLayoutId() {
        if (ClickThrottle.isSettingEnabled(VideoTextBanner.this.closeEnabled)) {
            return R.layout.reader_bottom_banner_video169_text_btn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_video169_text_btn_layout;
    }

    protected VideoTextBanner() {
        super(TelreVoHelper.getAppContext(), null, false);
    }
}
