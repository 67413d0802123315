/*
 * A BaseBannerView made with the app context and no attributes. getLayoutId chooses between two
 * pic32 text-and-button layouts: the one with a close button when closeEnabled is on, the other
 * otherwise.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import app.config4.ClickThrottle;

import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

/**
 * 文本+按钮 图片样式
 */
@SuppressLint("ViewConstructor")
public class PicTextBtnBanner extends BaseBannerView {

    @Override
    public int getLayoutId() {
        if (ClickThrottle.isSettingEnabled(PicTextBtnBanner.this.closeEnabled)) {
            return R.layout.reader_bottom_banner_pic32_text_btn_with_close_layout;
        }
        return R.layout.reader_bottom_banner_pic32_text_btn_layout;
    }

    public PicTextBtnBanner(boolean isOnline) {
        super(TelreVoHelper.getAppContext(), null, isOnline);
    }
}
