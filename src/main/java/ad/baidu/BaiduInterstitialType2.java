/*
 * Loads one native feed ad through BaiduNativeManager and shows it as a dialog-style interstitial
 * built from a local layout. load() sends a request with fixed extras, and the SDK answers through
 * onNativeLoad, onNoAd or onNativeFail; a successful load keeps the first response and reports it
 * as loaded. show() only does something after that callback: renderAd fills the layout, and the
 * SjmCommonDialog is created and shown only once the main image has loaded. Exposure, click and
 * error events from the SDK go to the inherited onSjm* hooks, and the close button calls
 * notifyClosed.
 */
package ad.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class BaiduInterstitialType2 extends BaseInterstitialAd implements BaiduNativeManager.FeedAdListener {
    public static final String TAG = "e";
    public BaiduNativeManager type2NativeManager;
    /**
     * Holds the first response of the latest successful load; renderAd returns at once while it is
     * null, so calling show() before the load callback does nothing.
     */
    public XAdNativeResponse nativeResponse;
    public boolean showType2Ad = false;
    /**
     * Assigned before the image bind starts because the success callback wraps this same view in
     * the dialog.
     */
    public View adView;
    public int adWidth2 = 300;
    public int adHeight = 300;
    /**
     * Exists only between the main image loading and the close button being pressed; before the
     * image arrives it is null.
     */
    public SjmCommonDialog dialog;

    public BaiduInterstitialType2(Activity activity, String adUnitId, InterstitialAdListener adListener) {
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
        // Nothing is rendered without a loaded response, and no error is reported in that case.
        if (nativeResponse == null) {
            return;
        }
        LayoutInflater inflater2 = LayoutInflater.from(activity);
        // Inflated without a parent, so the view is free to be handed to the dialog as its content
        // later.
        adView = inflater2.inflate(R.layout.sjm_bd_feed_native_ad, null, false);
        TextView tv_nativead_title = adView.findViewById(R.id.sjm_native_title);
        TextView tv_nativead_text = adView.findViewById(R.id.sjm_native_text);
        ImageView sjm_native_baidulogo = adView.findViewById(R.id.sjm_native_baidulogo);
        ImageView sjm_native_main_image = adView.findViewById(R.id.sjm_native_main_image);
        ImageButton btn_close = adView.findViewById(R.id.sjm_button_close);
        FrameLayout sjm_bd_fl = adView.findViewById(R.id.sjm_bd_fl);
        // Closing cancels the dialog and clears the field before telling the listener, so a later
        // show() builds a new dialog.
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
        // An ad with no main image cannot be shown: error 10500 is reported and no dialog, click
        // registration or privacy listener is set up.
        if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            onSjmAdError(new AdError2(10500, "广告素材为空"));
            return;
        }
        Log.d("test", "nativeExpressAD.getImageUrl()=" + nativeResponse.getImageUrl());
        x.image().bind(sjm_native_baidulogo, nativeResponse.getBaiduLogoUrl());
        // The dialog is created in the loader's success callback, so the interstitial appears only
        // once the picture is ready; a failed load reports error 10501 and no dialog is shown.
        x.image().bind(sjm_native_main_image, nativeResponse.getImageUrl(), new Callback() {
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
        sjm_bd_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The ad frame is the only click view handed to the SDK, which reports clicks back through
        // onAdClick below.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(sjm_bd_fl);
        // Registering the frame lets the SDK track exposure and clicks: exposure becomes
        // onSjmAdShow, a failed exposure error 10500, and a click onSjmAdClicked.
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

        // Privacy and permission events are only logged under TAG.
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
     * Each call creates a new manager and request, replacing any earlier one; the answer arrives
     * later through the FeedAdListener methods below.
     */
    private void requestAd() {
        showType2Ad = true;
        // Download confirm policy 1 and the extras are constants here, not taken from the user or
        // the page being read.
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                // 设置用户性别
                .addExtra("sex", "1")
                // 设置用户喜欢的书名
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                // 设置当前阅读书名
                .addExtra("page_title", "测试书名")
                // 设置当前阅读书Id
                .addExtra("page_content_id", "10930484090")
                // 设置当前阅读书分类。多级分类用"/"分割
                .addExtra("page_content_category", "一级分类/二级分类")
                // 设置当前阅读书标签。多个标签用"/"分割
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();
        // This object is the listener, so results come back to onNativeLoad, onNoAd or
        // onNativeFail; posId is inherited.
        type2NativeManager = new BaiduNativeManager(getActivity(), posId);
        type2NativeManager.loadFeedAd(parameters, this);
    }


    @Override
    public void onNativeLoad(List list) {
        Log.d("main", "SjmBdNativeExpress.listsize=" + list.size());
        // Only the first response is kept; an empty list is reported as error 10500 instead of a
        // load.
        if (list.size() > 0) {
            nativeResponse = (XAdNativeResponse) list.get(0);
            onSjmAdLoaded();
        } else {
            onSjmAdError(new AdError2(10500, "广告数据为空"));
        }
    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
        // The SDK's code and message are passed on unchanged, as in onNativeFail.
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
        // Reported as error 10000 whenever it happens, even after onSjmAdLoaded has fired.
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    @Override
    public void onLpClosed() {

    }

}
