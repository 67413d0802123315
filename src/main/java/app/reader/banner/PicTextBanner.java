/*
 * A BaseBannerView made with the app context and no attributes. getLayoutId returns the pic32 text
 * layout variant with a close button when the closeEnabled setting is on, and the plain variant
 * otherwise.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import app.config4.ClickThrottle;

import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class PicTextBanner extends BaseBannerView {

    @Override
    public int getLayoutId() {
        if (ClickThrottle.isSettingEnabled(PicTextBanner.this.closeEnabled)) {
            return R.layout.reader_bottom_banner_pic32_text_with_close_layout;
        }
        return R.layout.reader_bottom_banner_pic32_text_layout;
    }

    public PicTextBanner(boolean isOnline) {
        super(TelreVoHelper.getAppContext(), null, isOnline);
    }
}
