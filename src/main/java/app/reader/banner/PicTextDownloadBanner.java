/*
 * A BaseBannerView made with the app context and no attributes. getLayoutId gives the pic32
 * text-and-download-button layout, using its close-button variant only when the closeEnabled
 * setting is on.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import app.config4.ClickThrottle;

import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class PicTextDownloadBanner extends BaseBannerView {

    @Override
    public int getLayoutId() {
        if (ClickThrottle.isSettingEnabled(PicTextDownloadBanner.this.closeEnabled)) {
            return R.layout.reader_bottom_banner_pic32_text_downloadbtn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_pic32_text_downloadbtn_layout;
    }

    public PicTextDownloadBanner(boolean isOnline) {
        super(TelreVoHelper.getAppContext(), null, isOnline);
    }
}
