/*
 * Bidding adapter that loads one feed ad, draws it into the inherited container through the SDK's
 * FeedNativeView, and takes part in a price auction. getLimit and getMaxLimit turn the response's
 * eCPM level into a bid, falling back to the stored price, and onBidWin or onAdEvent report the
 * auction result back to the SDK through biddingSuccess or biddingFail. Each needs adResponse,
 * which is set only by onNativeLoad, so bidding calls belong after a load. Exposure, click, error
 * and landing-page-close events are forwarded to the base class hooks.
 */
package ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import ads2.BaseAdapter2;
import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;

public class BaiduNativeExpressAd extends BaseAdapter2 implements BaiduNativeManager.FeedAdListener {
    public static final String TAG = "g";
    public int adWidth = 300;
    public int adHeight = 300;
    public boolean loading5;
    /**
     * Replaced by each requestAd call; this object is its listener.
     */
    public BaiduNativeManager nativeManager;
    public NativeResponse adResponse;
    public BaiduNativeExpressAd(Activity activity, String adUnitId, NativeExpressAdListener adListener, ViewGroup nativeContainer) {
        super(activity, adUnitId, adListener,nativeContainer);
    }
    @Override
    public void setAdListener(AdSize2 adListener) {
        super.setAdListener(adListener);
    }
    /**
     * Reports a lost auction and does nothing before a response has loaded. Example: onAdEvent(1,
     * 500, "ks") sends ecpm 500, adn 3, reason "203" and bid_t 3; with type 0 the reason is "100".
     */
    @Override
    public void onAdEvent(int type, int ecpm, String webView) {
        if(adResponse==null){
            return;
        }
        String br = "100";
        if (type == 0) {
            br = "100";
        } else {
            br = "203";
        }
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("ecpm", ecpm);
        parameters.put("adn", getAdnCode(webView));
        parameters.put("ad_time", System.currentTimeMillis() * 1000);
        parameters.put("bid_t", 3);
        if(type==0){
            parameters.put("reason", br);
        }else{
            parameters.put("reason", br);
        }
        // The result callback is empty, so the outcome of the loss report is not acted on.
        adResponse.biddingFail(parameters, new BiddingListener() {
            @Override
            public void onBiddingResult(boolean isSuccess, String map, HashMap<String, Object> xAdInfo) {
            }
        });
    }


    /**
     * Requires a loaded adResponse, and a non-numeric eCPM level throws NumberFormatException. A
     * positive level also becomes the new price, truncated: "250.7" stores 250 and returns
     * (int)(250.7 × sharingRatio). An empty or non-positive level falls back to price ×
     * sharingRatio.
     */
    @Override
    public int getLimit(){
        if(TextUtils.isEmpty(adResponse.getECPMLevel())){
            return (int)(price* sharingRatio);
        }else{
            double ecpm=Double.parseDouble(adResponse.getECPMLevel());
            if(ecpm>0){
                // The stored price is what later calls with an empty level fall back to: after
                // "250.7", an empty level makes getMaxLimit return 250.
                price=(int)ecpm;
                return (int)(ecpm* sharingRatio);
            }
            return (int)(price* sharingRatio);
        }
    }
    /**
     * Returns the level unscaled, so "250.7" gives 250. Unlike getLimit, it neither checks the
     * sign nor updates price.
     */
    @Override
    public int getMaxLimit(){
        if(TextUtils.isEmpty(adResponse.getECPMLevel())){
            return price;
        }else{
            double ecpm=Double.parseDouble(adResponse.getECPMLevel());
            return (int)ecpm;
        }
    }
    @Override
    public void onBidWin(){
        if(adResponse!=null){
            LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
            // The bid sent is the unscaled level as a string, or the stored price when the level
            // is empty; adn 2 and ad_t 1 are fixed.
            parameters.put("ecpm", getMaxLimit()+"");
            parameters.put("adn", 2);
            parameters.put("ad_t", 1);
            parameters.put("ad_time", System.currentTimeMillis() * 1000);
            parameters.put("bid_t", 3);
            adResponse.biddingSuccess(parameters, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String map, HashMap<String, Object> xAdInfo) {

                }
            });
            //上报接口
        }
    }

    @Override
    public void load() {
        requestAd();
    }

    // Maps the winning network's name to the "adn" code sent with a bidding loss
    private int getAdnCode(String webView){
        int adn=1;
        // "TT" and "csjbd" both give 1, the same as the starting value; any name not listed, such
        // as "abc", gives 10.
        if(webView.equals("TT")||webView.equals("csjbd")){
            adn=1;
        }else if(webView.equals("ks")){
            adn=3;
        }else if(webView.equals("gdt")){
            adn=2;
        }else if(webView.equals("sig")){
            adn=4;
        }else if(webView.equals("BD")){
            adn=9;
        }else {
            adn=10;
        }
        return  adn;
    }


    /**
     * Each call replaces the manager and sends a fresh request; results arrive later in
     * onNativeLoad, onNoAd or onNativeFail.
     */
    private void requestAd() {
        loading5 = true;
        // Confirm policy 1 and all extras are constants, not read from the user or content being
        // shown.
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
        nativeManager = new BaiduNativeManager(getActivity(), posId);
        nativeManager.loadFeedAd(parameters, this);
    }



    /**
     * An empty list is reported as a load error. The container is cleared first, so each load
     * leaves exactly one ad view in it.
     */
    @Override
    public void onNativeLoad(List list) {
        Log.d("main", "SjmBdNativeExpress.listsize=" + list.size());
        if (list.isEmpty()) {
            onSjmAdError(new AdError2(10000, "广告列表为空"));
            return;
        }
        // Forces the container visible so the ad view added below can be seen.
        if(adContainer3.getVisibility()!= View.VISIBLE){
            adContainer3.setVisibility(View.VISIBLE);
        }
        if (adContainer3.getChildCount() > 0) {
            adContainer3.removeAllViews();
        }
        // Only the first response is used, and it becomes the one the bidding methods read.
        adResponse=(NativeResponse)list.get(0);
        // The loaded callback fires before the ad view is attached and registered, so the
        // container is still being filled at that point.
        onSjmAdLoaded();
        FeedNativeView sjm_bd_fl =new FeedNativeView(getActivity());
        if(sjm_bd_fl.getParent()!=null){
            ViewGroup viewGroup=(ViewGroup)sjm_bd_fl.getParent();
            viewGroup.removeView(sjm_bd_fl);
        }
        // The SDK view draws the ad from the response, so no layout is inflated here.
        sjm_bd_fl.setAdData((XAdNativeResponse) adResponse);
        adContainer3.addView(sjm_bd_fl);
        List<View> clickViews = new ArrayList<>();
        // The whole container, not only the feed view, is given as the click and exposure target.
        clickViews.add(adContainer3);
        adResponse.registerViewForInteraction(adContainer3, clickViews, null, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
                // Qualified with the class name because the call is made inside an anonymous
                // listener and goes to the base-class hook.
                BaiduNativeExpressAd.super.onSjmAdShow();
            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onAdClick() {
                BaiduNativeExpressAd.super.onSjmAdClicked();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {
                Log.i(TAG, "onADUnionClick");

            }
        });

        adResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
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

    @Override
    public void onNoAd(int code, String msg, NativeResponse nativeResponse) {
        // The message is repeated around a colon, so "no fill" is reported as "no fill:no fill";
        // the code passes through.
        onSjmAdError(new AdError2(code, msg+":"+msg));
    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse nativeResponse) {
        onSjmAdError(new AdError2(code, msg+":"+msg));
    }
    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    @Override
    public void onLpClosed() {
        // Closing the landing page counts as closing the ad and notifies the base class.
        super.notifyClosed();
    }
}
