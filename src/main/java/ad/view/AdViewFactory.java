/*
 * Factory methods that create ad handles. Each takes the host Activity, a string and a listener,
 * parameter object or container. Each returns one of the handle interfaces in this package, which
 * the caller then uses to drive the created ad. The banner and draw creators also take a
 * ViewGroup, and the reward creator takes an AdConfig and a boolean flag.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import api.AdConfig;
import adapi.AdListener2;
import api.AdParams;
import ad.listener.ContentAdListener;
import api.FullScreenAdParams;
import adcore.InterstitialAdListener;
import api.NativeExpressAdListener;
import ad.listener.NovelListener;
import api.SplashAdListener;
import callback.VoiceAdCallback;
import com.torrino.sjmsdk.AdSdk;
import com.torrino.sjmsdk.H5ContentListener;
import com.torrino.sjmsdk.SdkCallBack;

public interface AdViewFactory {
    ViewRenderer createSplash(Activity activity, NovelListener novelListener, String str);

    InterstitialAdCallback createFeedView(Activity activity, SdkCallBack sdkCallBack, H5ContentListener h5ContentListener, String str);

    RewardVideoAd2 createRewardView(Activity activity, String str, AdConfig adConfig, boolean z);

    DismissCallback createInterstitialView(Activity activity, VoiceAdCallback voiceAdCallback, String str);

    PagerCallback createNativeView(Activity activity, ContentAdListener contentAdListener, String str);

    BannerAd createBannerView(Activity activity, String str, AdParams adParams, ViewGroup viewGroup);

    NativeExpressAd2 createDrawView(Activity activity, String str, NativeExpressAdListener nativeExpressAdListener, ViewGroup viewGroup);

    /**
     * The only member that creates no handle: it takes a Context, not an Activity, returns nothing
     * and reports through an AdSdk.InitListener.
     */
    void showFullScreen(Context context, String str, AdSdk.InitListener initListener);

    SplashAdHost createVideoView(Activity activity, String str, int i, SplashAdListener splashAdListener);

    FullScreenVideoAd2 createEmbedView(Activity activity, String str, FullScreenAdParams fullScreenAdParams);

    EventCallback createTemplateView(Activity activity, AdListener2 adListener2, String str);

    InterstitialAd2 createOverlayView(Activity activity, String str, InterstitialAdListener interstitialAdListener);
}
