/*
 * A BaseBannerView made with the app context and no attribute set, whose layout is one fixed ad
 * container layout whatever the closeEnabled setting.
 */
package app.reader.banner;

import android.annotation.SuppressLint;

import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class AdContainerBanner extends BaseBannerView {

    @Override
    public int getLayoutId() {
        return R.layout.reader_bottom_banner_ad_container_layout;
    }

    public AdContainerBanner(boolean isOnline) {
        super(TelreVoHelper.getAppContext(), null, isOnline);
    }
}
