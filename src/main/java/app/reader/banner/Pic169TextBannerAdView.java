/*
 * Banner view that differs from the base only in its layout choice, which depends on closeEnabled.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import app.config4.ClickThrottle;

@SuppressLint("ViewConstructor")
public class Pic169TextBannerAdView extends BaseBannerView {

    public Pic169TextBannerAdView(boolean closeEnabled) {
        super(TelreVoHelper.getAppContext(), null, closeEnabled);
    }

    @Override
    public int getLayoutId() {
        // When ClickThrottle.isSettingEnabled(closeEnabled) holds, the layout with a close button
        // is used.
        if (ClickThrottle.isSettingEnabled(closeEnabled)) {
            return R.layout.reader_bottom_banner_pic169_text_btn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_pic169_text_btn_layout;
    }


}
