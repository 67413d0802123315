/*
 * Fetches one native ad from KsAdSDK and shows it inside a host container, with a skip button that
 * counts down. showSplash and loadAndShow both lead to loadInto, which uses the loaded flag so
 * only one request is made per instance, and then asks the SDK load manager for an ad using the
 * scene built in the constructor. The SDK then calls onNativeAdLoad or onError. On success,
 * onAdLoaded inflates the views, reports success, chooses the display by material type and
 * registers the click, show and video listeners. The timer, the views and nativeAd are fields
 * shared by these callbacks and the skip handler.
 */
package app.ads.ks;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmMediaView;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ads2.BaseSplashAdapter;
import api.AdError2;
import api.SplashAdListener;

import sjm.xuitls.x;

import util.CountDownTimer2;

public class KsNativeSplashAdapter extends BaseSplashAdapter implements KsLoadManager.NativeAdListener {
    public KsNativeSplashAdapter(Activity activity, SplashAdListener loadAdListener, String posId, int timeout) {
        super(activity, loadAdListener, posId, timeout);
        // initScene parses adSlot right away, so adSlot must already hold the slot id when the
        // superclass constructor returns.
        initScene();
    }

    @Override
    public void showSplash(ViewGroup adsView) {
        loadAndShow(adsView);
    }

    /**
     * This field and the other view fields below are set only by inflateAdView, so they stay null
     * until an ad has loaded; performSkip and startCountdown depend on that order.
     */
    public SjmNativeAdContainer adContainer;
    public KsScene scene;
    public ImageView imageView;
    /**
     * 是否开启视频声音
     */
    public boolean soundEnabled = false;
    /**
     * Kept in a field so that the skip handler and a later loadInto can cancel the running
     * countdown.
     */
    public CountDownTimer2 countDownTimer;

    //开屏停留时间（跳过按钮倒计时显示时间）
    public int skipDelaySeconds = 5;

    public TextView skipButton;

    @Override
    public void showSplash() {
        super.showSplash();
        // A null argument leaves parentGroup as it was, and because loadInto acts only once, the
        // container from the first call is the one the ad is inflated into.
        loadInto(null);
    }

    /**
     * Set by the first loadInto and never cleared in this class, so each adapter sends at most one
     * load request.
     */
    public boolean loaded;
    public KsNativeAd nativeAd;
    public ViewGroup parentGroup;
    public SjmMediaView mediaView;

    /**
     * 加载广告
     *
     * @param parentGroup 父层容器
     */
    @Override
    public void loadAndShow(ViewGroup parentGroup) {
        super.loadAndShow(parentGroup);
        loadInto(parentGroup);
    }

    /**
     * 设置跳过按钮的点击事件
     */
    public final void performSkip() {
        // setOnClickListener replaces any earlier listener, so calling this each time a countdown
        // starts still leaves a single handler.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the host container and the ad views, then stops the countdown, so the
                // timer is stopped before onAdDismiss reports the dismissal.
                parentGroup.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                skipButton.setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (nativeAd != null) {
                    nativeAd = null;
                }
                onAdDismiss();
            }
        });
    }


    /**
     * 开始倒计时
     *
     * @param unitPer 倒计时时长（毫秒）
     */
    public final void startCountdown(long unitPer, final boolean keepOnFinish) {
        // Used for picture ads with keepOnFinish false and for video ads with keepOnFinish true;
        // in the video case the end of playback, not the timer, triggers onAdTickOver.
        skipButton.setVisibility(View.VISIBLE);
        performSkip();
        (countDownTimer = new CountDownTimer2(unitPer, 1000) {
            @Override
            public void onFinish() {
                skipButton.setText("跳过");
                // For a video ad the finished timer only resets the label to 跳过 and leaves the
                // close to onVideoPlayComplete.
                if (!keepOnFinish) {
                    onAdTickOver();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("main","millisUntilFinished=="+millisUntilFinished);
                // Integer division drops the fraction, so 4300 ms left shows as 跳过 4s.
                skipButton.setText("跳过"+" "+millisUntilFinished/1000 + "s");
            }
        }).start();
    }

    /**
     * The order matters: inflateAdView must run first because renderByMaterialType and
     * bindAdInteraction use the views it looks up, and it needs the parentGroup that loadInto
     * stored.
     */
    public final void onAdLoaded(KsNativeAd ad) {
        nativeAd = ad;
        inflateAdView(parentGroup);
        onAdLoadSuccess();
        renderByMaterialType(ad);
        bindAdInteraction(ad);
    }

    public final void renderByMaterialType(KsNativeAd ad) {
        // Following the inline comments, 2 is treated as a picture and 1 as a video; any other
        // value leaves both views as they were inflated.
        int materialType = ad.getMaterialType();
        if (materialType == 2) { //图片
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);
            // With the default skipDelaySeconds of 5 this passes 5000 ms, and the countdown starts
            // as soon as the picture view is made visible.
            startCountdown(skipDelaySeconds * 1000,false);
        } else if (materialType == 1) { //视频
            imageView.setVisibility(View.GONE);
            // Both views are hidden because bindAdInteraction places the player view directly in
            // adContainer.
            mediaView.setVisibility(View.GONE);
        }
    }




    @Override
    public void onError(int code, String msg) {
        // Passes the SDK load failure on with its own code and message.
        AdError2 adError = new AdError2(code,msg);
        onAdError(adError);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // A null or empty list returns without reporting either success or error.
        if (list == null || list.size() <= 0) {
            return;
        }
        // Only the first ad is used, and the scene asks for one anyway.
        KsNativeAd ksNativeAd = list.get(0);
        onAdLoaded(ksNativeAd);
    }


    public void loadInto(ViewGroup viewGroup) {
        if (loaded) {
            return;
        }
        if (viewGroup != null) {
            this.parentGroup = viewGroup;
        }
        // loaded is set before the request, so a second call is ignored even if it passes a
        // different container.
        loaded = true;
        // Stops any countdown left over from an earlier display before a new request is sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        addSkipButton();

    }

    /**
     * Adds no button: it only sends the native ad request with scene and registers this adapter as
     * the listener, so results arrive in onNativeAdLoad or onError.
     */
    public void addSkipButton() {
        //请求快手原生广告
        KsAdSDK.getLoadManager().loadNativeAd(scene, this);
    }

    public final void bindAdInteraction(KsNativeAd ad) {
        // The whole container is the only click view, so a tap anywhere on the ad reaches
        // onAdClick2.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        ad.registerViewForInteraction(adContainer.getContainer(), clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                onAdClick2();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                onAdShow2();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        int materialType = ad.getMaterialType();
        // In the video path the SDK's player view replaces the container's contents, and the
        // playback callbacks drive the countdown and the close.
        if (materialType == 1) { //视频素材
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                // The countdown starts when playback starts; it runs to zero without closing, and
                // onVideoPlayComplete reports the end.
                @Override
                public void onVideoPlayStart() {
                    //开始视频播放

                    startCountdown(skipDelaySeconds * 1000,true);
                }

                @Override
                public void onVideoPlayPause() {
                    //视频暂停
                }

                @Override
                public void onVideoPlayResume() {
                    //视频播放恢复
                }

                @Override
                public void onVideoPlayComplete() {
                    onAdTickOver();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdError2 adError = new AdError2(code, "error." + code + ":" + extra);
                    onAdError(adError);
                }

                @Override
                public void onVideoPlayReady() {
                    //视频准备完毕
                }
            });

            // Sound follows soundEnabled, which is false unless it is changed before the ad loads.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(soundEnabled)
                    .dataFlowAutoStart(false)
                    .build();
            View videoView = ad.getVideoView(getActivity(), config);
            if (videoView != null) {
                // The view is added only when it has no parent, because Android refuses to add a
                // view that is already attached elsewhere; otherwise the container keeps its
                // inflated children.
                if (videoView.getParent() == null) {
                    adContainer.removeAllViews();
                    adContainer.addView(videoView);
                }
            }

        } else if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {  //图文素材
            // In the picture path only the first image is used, and only if it exists and isValid
            // reports true.
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                x.image().bind(imageView, image.getImageUrl());
            }
        }
    }

    public final void inflateAdView(ViewGroup parentGroup) {
        View nativeAdView = LayoutInflater.from(getActivity()).inflate(R.layout.sjm_ks_ad_splash_view, null);
        adContainer = (SjmNativeAdContainer) nativeAdView.findViewById(R.id.sjm_ks_nativeAdContainer);
        imageView = (ImageView) nativeAdView.findViewById(R.id.sjm_ks_image_ad);
        skipButton = (TextView) nativeAdView.findViewById(R.id.sjm_ks_button_skip);
        mediaView = (SjmMediaView) nativeAdView.findViewById(R.id.sjm_ks_ad_mediaView);
        // Clearing the host first means the inflated ad layout replaces any earlier content.
        parentGroup.removeAllViews();
        parentGroup.addView(nativeAdView);
    }

    public void initScene(){
        Log.d("ks", "nativead.posId==" + adSlot);
        try {
            // adNum(1) and setAdNum(1) both ask for a single ad. If adSlot does not parse as a
            // long, the exception is swallowed and scene stays null for the later request.
            scene = new KsScene.Builder(Long.parseLong(adSlot)).adNum(1).build();// 此posId为快手广告位id
            scene.setAdNum(1);
        }
        catch (Exception e){
        }
    }

}
