/*
 * Renders one banner-style native ad inside a caller-supplied container and reports its lifecycle
 * to the base loader. loadAd empties the container and starts the controller. The controller's
 * results come back through the callback methods. A loaded item is stored in adInfo and, unless
 * closeOnClick is set, drawn at once by showExpressView. The bid methods read the stored item's
 * price to compute floors, and win and loss notices go back through the same item. The view fields
 * are assigned only when showExpressView runs, so hideExpressView and the close button depend on
 * an earlier show.
 */
package adviews;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import org.json.JSONObject;

import ads2.BannerAdLoader;

import callback.ExpressAdCallback;

import api.AdError2;
import api.AdParams;

import device.DeviceIds;

import sdk.AdController;

import sjm.xuitls.x;

import nativead.ExpressAdInfo;

/**
 * 自渲染广告（banner）业务类
 */
public class ExpressAdView extends BannerAdLoader implements ExpressAdCallback {
    /**
     * Last item delivered by the controller; null until onAdLoaded, and read by the price, win,
     * loss, click and show paths.
     */
    public ExpressAdInfo adInfo;
    public AdController sdkLoader;
    public SjmNativeAdContainer adContainer;
    public ImageView posterView;
    public ImageView closeButton;


    /**
     * Creates the controller with this object as its callback and sets its request options; the
     * two constructors differ only in whether a container is handed to the base class.
     */
    public ExpressAdView(Activity context, String slotId, AdParams params) {
        super(context, slotId, params);
        if (sdkLoader == null) {
            sdkLoader = new AdController(getActivity(), slotId, this);
        }
        sdkLoader.track("oaid", DeviceIds.getOaid(getActivity()));//传入OAID参数
        sdkLoader.track("debug_mode", true);//设置日志是否开启
        sdkLoader.track("bid_floor", 0.01);//价格下限
    }

    public ExpressAdView(Activity context, String slotId, AdParams params, ViewGroup adContainer) {
        super(context, slotId, params, adContainer);
        if (sdkLoader == null) {
            sdkLoader = new AdController(getActivity(), slotId, this);
        }
        sdkLoader.track("oaid", DeviceIds.getOaid(getActivity()));//传入OAID参数
        sdkLoader.track("debug_mode", true);//设置日志是否开启
        sdkLoader.track("bid_floor", 0.01);//价格下限
    }

    public void onAdReady(ExpressAdInfo i) {
        // The item is stored before the base class is notified, so anything reacting to the load
        // can already read its price; this method renders only when closeOnClick is false.
        this.adInfo = i;
        onSjmAdLoaded();
        if (!closeOnClick) {
            onLoadEnd();
        }
    }



    /**
     * 销毁广告
     */
    public static void closeAd(ExpressAdView adView) {
        // Hides the views and reports the close; the close button's listener reaches it through
        // this static method.
        adView.hideExpressView();
    }

    @Override
    public void setExtraData(JSONObject extra) {
        super.setExtraData(extra);
        try {
            // A missing sharing key falls back to 0.8; a non-numeric value throws, is swallowed,
            // and leaves visibilityThreshold unchanged.
            visibilityThreshold = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // A missing price key gives 400.
            limit = extra.optInt("price", 400);
        } catch (Throwable e) {
        }
    }

    /**
     * 实时获取底价,单位-分
     */
    @Override
    public int getLimit() {
        try {
            if (adInfo != null) {
                Log.d("test", "adInfo.geteCPM()=" + adInfo.getPrice() * 100.0);
                // Once an item is loaded, its price replaces the configured limit, converted to
                // cents and truncated: a price of 1.239 gives 123.9 and then 123.
                limit = (int) (adInfo.getPrice() * 100.0);
            }
        } catch (Throwable e) {
        }
        // The floor is the limit scaled by the threshold; with the defaults 400 and 0.8 this
        // returns 320.
        int baseLimit = (int) (limit * visibilityThreshold);
        return baseLimit;
    }

    /**
     * 实时获取底价,单位-分
     */
    @Override
    public int getMaxLimit() {
        try {
            if (adInfo != null) {
                Log.d("test", "adInfo.getRealEcpm()=" + adInfo.getPrice() * 100.0);
                // Same conversion as in getLimit but with no threshold, so the maximum is the full
                // price in cents; before any load it returns the configured limit.
                limit = (int) (adInfo.getPrice() * 100.0);
            }
        } catch (Throwable e) {
            Log.d("test", "adInfo.getRealEcpm().e=" + e.getMessage());
        }
        return limit;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onBidWin() {
        // A win is only reported when an item was loaded; otherwise it is ignored.
        if (adInfo != null) {
            this.adInfo.sendWinNotice();
        }
    }

    @Override
    public void onDownloadDialogShow() {

    }

    @Override
    public void setContainer(ViewGroup adContainer) {
        super.setContainer(adContainer);
    }


    @Override
    public void loadAd() {
        super.loadAd();
        // The previous creative is removed from the container before the new request starts.
        clearContainer();
        sdkLoader.start();
    }

    @Override
    public void onLoadEnd() {
        //自渲染广告默认会马上渲染
        this.showExpressView(adContainer2);
    }

    @Override
    public void onAdLoaded(Object ad) {
        onAdReady((ExpressAdInfo) ad);
    }

    @Override
    public void onAdFailed(AdError adError) {
        // Repackages the SDK error code and description as AdError2 for the base error path.
        onSjmAdError(new AdError2(adError.getErrorCode(), adError.getErrorDescription()));
    }

    @Override
    public void onStateChanged(int refreshInterval) {
        super.onStateChanged(refreshInterval);
    }

    @Override
    public void onAdEvent(int event, int extra, String msg) {
        if (adInfo != null) {
            // Event 0 is reported as loss 105 "no data". Any other event is reported as loss 101,
            // with extra as the reason.
            if (event == 0) {
                adInfo.sendLossNotice(105, "no data");
            } else {
                adInfo.sendLossNotice(101, extra + "");
            }
        }
    }

    public final void showExpressView(ViewGroup adContainer2) {

        // A fresh layout is inflated on every call and the view fields are reassigned to it, so
        // only the most recent rendering can be hidden.
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.sjm_express_view, null);
        adContainer = views.findViewById(R.id.sjm_nativeAdContainer);
        posterView = views.findViewById(R.id.sjm_img_poster);
        closeButton = views.findViewById(R.id.sjm_close_iv);

        adContainer.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        // The click handler dereferences adInfo, which must be set before this method runs.
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 广告被点击了，返回给服务端
                adInfo.onClick(v);
                adInfo.handleClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd(ExpressAdView.this);
            }
        });
        x.image().bind(posterView, adInfo.getImageUrl());
        // Whatever the container held is replaced by the new layout.
        adContainer2.removeAllViews();
        adContainer2.addView(views);
        // Exposure is reported on the poster once the layout is attached, and the base show event
        // follows it.
        adInfo.onExposure(posterView);
        //显示成功
        onSjmAdShow();
    }

    public final void hideExpressView() {
        // Must follow showExpressView, which assigns these three view fields.
        adContainer.setVisibility(View.GONE);
        posterView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        if (adContainer2.getChildCount() > 0) {
            adContainer2.removeAllViews();
        }
        // The close is reported even when the container was already empty.
        onSjmAdClosed();
    }

    public final void clearContainer() {
        // Nothing is cleared until both the container and the controller exist.
        if (adContainer2 != null && sdkLoader != null) {
            adContainer2.removeAllViews();
        }

    }

}
