package ads;

import android.app.Activity;

import ad.wrapper.InterstitialAdApi;
import com.torrino.sjmsdk.H5ContentListener;
import com.torrino.sjmsdk.SjmSdkCallBack;

/**
 * The public H5 content page: building it loads the page for the user.
 */
public class H5ContentAd {
    public H5ContentAd(Activity activity, SjmSdkCallBack user, H5ContentListener listener, String adId) {
        // The page object is not kept; nothing on this class can reach it after the constructor.
        new InterstitialAdApi(activity, user, listener, adId);
    }
}
