/*
 * Loads one native feed ad and shows it as a dialog interstitial with an icon, main image and
 * action button, requesting a size taken from the screen. load() works out width and height from
 * the display metrics and sends the request; onNativeLoad keeps the first response and reports it
 * loaded, while onNoAd and onNativeFail report errors. show() then fills the layout, and the
 * dialog appears only after the main image has loaded. SDK exposure and click events go to the
 * inherited onSjm* hooks, and the close button cancels the dialog and calls notifyClosed.
 */
package ad.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.utils.SjmCommonDialog;

import java.util.ArrayList;
import java.util.List;

import ads2.BaseInterstitialAd;
import api.AdError2;
import adcore.InterstitialAdListener;
import app.task.Callback;

import sjm.xuitls.common.Callback.CancelledException;
import sjm.xuitls.x;

public class BaiduInterstitialType3 extends BaseInterstitialAd implements BaiduNativeManager.FeedAdListener {
    public static final String TAG = "f";
    public BaiduNativeManager type3NativeManager;
    /**
     * Set by onNativeLoad; while it is null renderAd returns without drawing anything or reporting
     * an error.
     */
    public XAdNativeResponse nativeResponse;
    public boolean showType3Ad = false;
    /**
     * Must be set before the image bind, because the success callback builds the dialog around
     * this view.
     */
    public View adView;
    public int adWidth3 = 300;
    public int adHeight = 300;
    /**
     * Null until the main image loads and again after the close button is pressed.
     */
    public SjmCommonDialog dialog;

    public BaiduInterstitialType3(Activity activity, String adUnitId, InterstitialAdListener adListener) {
        super(activity, adUnitId, adListener);
    }


    @Override
    public void load() {
        requestAd();
    }

    @Override
    public void show() {
        renderAd(getActivity());
    }

    public void renderAd(Activity activity) {
        Log.d("test", "onShowAd");
        if (nativeResponse == null) {
            return;
        }
        LayoutInflater inflater2 = LayoutInflater.from(activity);
        // Inflated without a parent so it can become the dialog's content.
        adView = inflater2.inflate(R.layout.sjm_bd_feed_native_verity_ad, null, false);
        TextView tv_nativead_title = (TextView) adView.findViewById(R.id.sjm_native_title);
        TextView tv_nativead_text = (TextView) adView.findViewById(R.id.sjm_native_text);
        ImageView btn_nativead_logo = (ImageView) adView.findViewById(R.id.sjm_native_icon_image);
        ImageView iv_nativead_img = (ImageView) adView.findViewById(R.id.sjm_native_main_image);
        ImageButton btn_close = adView.findViewById(R.id.sjm_button_close);
        Button btn_submit = adView.findViewById(R.id.sjm_inter_btn);
        RelativeLayout sjm_bd_fl = adView.findViewById(R.id.sjm_bd_fl);
        // Cancels and clears the dialog before notifying the listener, so the next show() creates
        // a new one.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                dialog = null;
                notifyClosed();
            }
        });
        tv_nativead_title.setText(nativeResponse.getTitle());
        tv_nativead_text.setText(nativeResponse.getDesc());
        // Without a main image error 10500 is reported and the rest of the setup, including click
        // registration, is skipped.
        if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            onSjmAdError(new AdError2(10500, "广告素材为空"));
            return;
        }
        Log.d("test", "nativeExpressAD.getImageUrl()=" + nativeResponse.getImageUrl() + ", nativeExpressAD.getAdLogoUrl()=" + nativeResponse.getIconUrl());
        // The icon is bound without a callback, so this code never sees whether it loaded and the
        // dialog does not wait for it.
        x.image().bind(btn_nativead_logo, nativeResponse.getIconUrl());
        // Only a successful main-image load shows the dialog; a failure reports error 10501 and
        // nothing is shown.
        x.image().bind(iv_nativead_img, nativeResponse.getImageUrl(), new Callback() {
            @Override
            public void onSuccess(Object result) {
                Drawable drawable = (Drawable) result;
                dialog = new SjmCommonDialog(getActivity(), adView);
                dialog.show();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                onSjmAdError(new AdError2(10501, "素材加载失败"));
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

        // Both the action button and the frame count as clicks, and either one leads to onAdClick
        // below.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(btn_submit);
        clickViews.add(sjm_bd_fl);
        // The frame is the view the SDK watches for exposure; exposure maps to onSjmAdShow,
        // failure to error 10500, a click to onSjmAdClicked.
        nativeResponse.registerViewForInteraction(sjm_bd_fl, clickViews, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                onSjmAdShow();
            }

            @Override
            public void onADExposureFailed(int reason) {
                onSjmAdError(new AdError2(10500, "渲染失败"));
            }

            @Override
            public void onAdClick() {
                onSjmAdClicked();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {
                Log.i(TAG, "onADUnionClick");

            }
        });

        // Privacy and permission callbacks are logged and have no other effect.
        nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
            @Override
            public void onADPrivacyClick() {
                Log.i(TAG, "onADPrivacyClick");
            }

            @Override
            public void onADPermissionShow() {
                Log.i(TAG, "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(TAG, "onADPermissionClose");
            }

            @Override
            public void onADFunctionClick() {
            }
        });
    }

    /**
     * Each call replaces the manager; the result is delivered asynchronously to the listener
     * methods below.
     */
    private void requestAd() {
        showType3Ad = true;
        // On a 1080 × 2340 pixel screen this asks for 920 × 1404; these locals shadow the adHeight
        // field, which stays 300.
        int adWidth=(getActivity().getResources().getDisplayMetrics().widthPixels-160);
        int adHeight=(getActivity().getResources().getDisplayMetrics().heightPixels*3/5);
        // This request carries only the confirm policy and the computed size, with no extras.
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(4)
                .setWidth(adWidth) // 代码位声明的宽
                .setHeight(adHeight) // 代码位声明的高
                .build();
        // posId is inherited, and this object receives the results.
        type3NativeManager = new BaiduNativeManager(getActivity(), posId);
        type3NativeManager.loadFeedAd(parameters, this);
    }


    @Override
    public void onNativeLoad(List list) {
        Log.d("main", "SjmBdNativeExpress.listSize=" + list.size());
        // The first response is kept and reported as loaded; an empty list is reported as error
        // 10500.
        if (list.size() > 0) {
            nativeResponse = (XAdNativeResponse) list.get(0);
            onSjmAdLoaded();
        } else {
            onSjmAdError(new AdError2(10500, "广告数据为空"));
        }
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
        // Code and message from the SDK are forwarded unchanged.
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
        onSjmAdError(new AdError2(code, msg));
    }


    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // Error 10000 is reported regardless of whether the ad has already loaded.
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    @Override
    public void onLpClosed() {

    }

}
