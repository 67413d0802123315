/*
 * Shows a native ad as a template view: the constructor builds an AdController with this adapter
 * as its callback and sets tracking values. load() runs requestAd(), which resolves the width and
 * starts the loader. onAdLoaded() then passes the ExpressAdInfo to showExpressAd(), which stores
 * it in adInfo, clears adContainer3 and reports the load. Unless autoPlay is set it also calls
 * show(), whose renderTo() inflates the layout, wires poster and close clicks and reports
 * exposure. Bidding reads adInfo's price (getLimit, getMaxLimit) and sends win or loss notices
 * (onExpressShown, onAdEvent), so adInfo must be set before rendering or bidding uses it.
 */
package adviews;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import ads2.BaseAdapter2;

import callback.ExpressAdCallback;
import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;

import org.json.JSONObject;

import device.DeviceIds;

import sdk.AdController;

import sjm.xuitls.x;

import nativead.ExpressAdInfo;

/**
 * 自渲染模板广告适配器
 */

public class ExpressAdAdapter extends BaseAdapter2 implements ExpressAdCallback  {

    /**
     * The three views below are assigned only in renderTo(), so hideAdViews() must not run before
     * a render.
     */
    public SjmNativeAdContainer adContainer;
    public ImageView closeView,posterView;
    public ExpressAdInfo adInfo;
    //模板信息流宽和高，0 表示未设置
    public int expressWidth = 0;
    public int expressHeight = 0;
    public boolean isLoading;
    public AdController adLoader;

    public ExpressAdAdapter(Activity activity, final String objAppId, final NativeExpressAdListener swanListener, final ViewGroup adContainer) {
        super(activity,objAppId,swanListener,adContainer);
        if (adLoader == null) {
            // The adapter itself is the loader's callback object, so the loader's results come
            // back through this class's override methods.
            adLoader = new AdController(getContext(),objAppId, this);
        }
        // Tracking values are set once here, before any load starts.
        adLoader.track("oaid", DeviceIds.getOaid(getContext()));
        adLoader.track("debug_mode", true);
        adLoader.track("bid_floor", 0.01);

    }

    /**
     * 屏幕宽度（dp）
     */

    public static int getScreenWidthDp(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts pixels to dp, rounding half up: widthPixels 1080 at density 2.75 gives 392.7 +
        // 0.5 = 393.2, which becomes 393.
        int width = (int) (dm.widthPixels / dm.density + 0.5f);
        return width;
    }

    public static void closeFromView(ExpressAdAdapter adapter) {
        adapter.hideAdViews();
    }

    @Override
    public void onAdEvent(int event, int extra, String msg) {
        // Nothing is sent before an ad is loaded. Event 0 reports code 105 "no data". Any other
        // event reports code 101 with extra as text, so extra 350 sends "350".
        if(adInfo != null){
            if(event == 0){
                adInfo.sendLossNotice(105,"no data");
            }else{
                adInfo.sendLossNotice(101, extra+"");
            }
        }
    }

    @Override
    public void setExtraData(JSONObject jsonObject) {
        super.setExtraData(jsonObject);
        // A missing key gives the default (sharing "0.8", price 400). A non-numeric sharing value
        // or a null object throws, and the catch keeps the previous value.
        try{ sharingRatio = Float.parseFloat(jsonObject.optString("sharing","0.8")); }catch(Throwable e){  }
        try{ price = jsonObject.optInt("price",400); }catch(Throwable e){  }
    }

    @Override
    public int getLimit() {
        try{
            if(adInfo != null) {
                Log.d("test","adInfo.geteCPM()="+adInfo.getPrice()*100.0);
                // Overwrites price with the ad's price times 100, truncated: 3.456 gives 345.599…,
                // which becomes 345. Later calls, including getMaxLimit, see this value.
                price = (int)(adInfo.getPrice()*100.0);
            }
        }catch(Throwable e){  }
        // The shared portion of price, truncated: price 400 with sharingRatio 0.8 gives 320.
        return (int)(price * sharingRatio);
    }

    @Override
    public int getMaxLimit() {
        try {
            if(adInfo != null) {
                Log.d("test","adInfo.getRealEcpm()="+adInfo.getPrice()*100.0);
                price = (int)(adInfo.getPrice()*100.0);
            }
        }catch(Throwable e){
            Log.d("test","adInfo.getRealEcpm().e="+e.getMessage());
        }
        // Same price refresh as getLimit, but the full price is returned with no sharing ratio.
        return price;
    }

    @Override
    public void onExpressShown() {
        if(adInfo != null){
            adInfo.sendWinNotice();
        }
    }

    @Override
    public void setAdListener(AdSize2 expressSize) {
        super.setAdListener(expressSize);

    }

    @Override
    public void load() {
        requestAd();
    }

    @Override
    public void setMuted(boolean mute) {
        super.setMuted(mute);
        // The mute flag also becomes closeOnClick.
        closeOnClick = mute;
    }

    @Override
    public void show(){
        super.show();
        // Rendering always targets adContainer3 and replaces whatever it holds.
        renderTo(adContainer3);
    }

    /**
     * 模板广告加载成功后的处理
     */
    public void showExpressAd(final ExpressAdInfo expressAdInfo) {
        // adInfo must be stored before show() runs, because renderTo() dereferences it.
        adInfo = expressAdInfo;
        if(adContainer3.getVisibility()  != View.VISIBLE){
            adContainer3.setVisibility(View.VISIBLE);
        }
        // Drops any view left from an earlier ad before the load is reported.
        if(adContainer3.getChildCount() > 0){
            adContainer3.removeAllViews();
        }
        onSjmAdLoaded();
        // With autoPlay set, the caller must call show() later.
        if(!autoPlay){
            show();
        }
    }

    public final void requestAd() {
        isLoading = false;
        final AdSize2 expressSize = expressListener;
        // Only positive sizes override, so a zero or negative size keeps the previous width or
        // height.
        if (expressSize != null) {
            if (expressSize.getWidth() > 0) {
                expressWidth = expressSize.getWidth();
            }
            if (expressSize.getHeight() > 0) {
                expressHeight = expressSize.getHeight();
            }
        }

        //设置默认的固定尺寸
        if (expressWidth == 0) {
            // Only the width has a fallback, the screen width in dp. expressHeight stays 0 when no
            // height is given.
            expressWidth = getScreenWidthDp(getContext());
        }
        adLoader.start();
    }

    public final void hideAdViews() {
        // Relies on renderTo() having assigned these views. After hiding them it empties
        // adContainer3 and reports the close.
        adContainer.setVisibility(View.GONE);
        posterView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        if(adContainer3.getChildCount() > 0){
            adContainer3.removeAllViews();
        }
        notifyClosed();
    }

    @Override
    public void onAdLoaded(Object ad) {
        showExpressAd((ExpressAdInfo) ad);
    }

    @Override
    public void onCancel() {
        // Only acts when an ad view is present: it clears and hides the container and reports the
        // close. When the container is empty it does nothing.
        if(adContainer3 != null && adContainer3.getChildCount() > 0){
            adContainer3.removeAllViews();
            adContainer3.setVisibility(View.GONE);
            notifyClosed();
        }
    }

    @Override
    public void onConfirm() {
    }

    public void onPause() {
    }

    public final void renderTo(ViewGroup parent) {
        // Inflated without a parent. It is attached below after the parent's old children are
        // removed.
        View TTadView = LayoutInflater.from(getContext()).inflate(R.layout.sjm_express_view, null);
        adContainer = (SjmNativeAdContainer) TTadView.findViewById(R.id.sjm_nativeAdContainer);
        posterView = TTadView.findViewById(R.id.sjm_img_poster);
        closeView = TTadView.findViewById(R.id.sjm_close_iv);
        adContainer.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A poster click passes the view to adInfo and then calls handleClick().
                adInfo.onClick(v);
                adInfo.handleClick();
            }
        });

        //主动关闭广告
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFromView(ExpressAdAdapter.this);
            }
        });

        x.image().bind(posterView,adInfo.getImageUrl());

        parent.removeAllViews();
        parent.addView(TTadView);
        // Exposure is reported only after the view is attached, and only then is the show
        // reported.
        adInfo.onExposure(posterView);
        onSjmAdShow();
    }

    @Override
    public void onAdFailed(AdError error) {
        // Concatenating with "" turns a null description into "null" rather than passing null.
        onSjmAdError(new AdError2(error.getErrorCode(),""+error.getErrorDescription()));
    }
}
