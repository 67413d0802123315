/*
 * Shows one native ad as a dialog built from a title, a description and a poster image. load
 * resets the loaded flag and starts the controller. onAdLoaded stores the item and sets the flag,
 * and show renders only when the controller, the flag and the item are all present. showFeedAd
 * fills the layout at once but opens the dialog only after the poster image has loaded, and that
 * success also reports exposure and the show event. Bid floors come from the stored item's price,
 * and static helpers let the anonymous callbacks reach this view's notifications.
 */
package adviews;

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

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.utils.SjmCommonDialog;

import ads2.BaseInterstitialAd;

import app.task.Callback;

import callback.ExpressAdCallback;

import api.AdError2;
import adcore.InterstitialAdListener;

import org.json.JSONObject;

import device.DeviceIds;

import sdk.AdController;

import sjm.xuitls.x;
import sjm.xuitls.common.Callback.CancelledException;

import nativead.ExpressAdInfo;

/**
 * 自渲染广告类
 */
public class FeedAdView extends BaseInterstitialAd implements ExpressAdCallback {
    /**
     * Item from the last successful load; read by show, the price methods and the click handler.
     */
    public ExpressAdInfo adInfo;
    public AdController sdkLoader;

    /**
     * Created only in the image success callback and set back to null by the close button.
     */
    public SjmCommonDialog dialog;
    public View feedView;
    /**
     * True only between onAdReady and the next call to load.
     */
    public boolean loaded;


    /**
     * Creates the controller with this object as its callback and sets its request options before
     * any load.
     */
    public FeedAdView(Activity context, String slotId, InterstitialAdListener listener) {
        super(context, slotId, listener);
        if (sdkLoader == null) {
            sdkLoader = new AdController(getActivity(), slotId, this);
        }
        sdkLoader.track("oaid", DeviceIds.getOaid(getActivity()));//传入OAID参数
        sdkLoader.track("debug_mode", true);//设置日志是否开启
        sdkLoader.track("bid_floor", 0.01);//价格下限
    }

    /**
     * Static forwarders for the anonymous image and click callbacks in showFeedAd; each calls the
     * matching method on the given view.
     */
    public static Activity getActivityOf(FeedAdView adView) {
        return adView.getActivity();
    }

    public static void onAdErrorFrom(FeedAdView adView, AdError2 error) {
        adView.onSjmAdError(error);
    }

    public static void notifyShow(FeedAdView adView) {
        adView.onSjmAdShow();
    }

    public static void notifyClick(FeedAdView adView) {
        adView.onSjmAdClicked();
    }

    @Override
    public void setExtraData(JSONObject extra) {
        super.setExtraData(extra);
        try {
            // A missing sharing key gives 0.8; an unparsable value is ignored and minVisibleRatio
            // keeps its value.
            minVisibleRatio = Float.parseFloat(extra.optString("sharing", "0.8"));
        } catch (Throwable e) {
        }
        try {
            // Here adWidth stores the price limit, 400 when the key is absent.
            adWidth = extra.optInt("price", 400);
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
                // The loaded price becomes cents and is truncated; 0.5 gives 50.
                adWidth = (int) (adInfo.getPrice() * 100.0);
            }
        } catch (Throwable e) {
        }
        // Example: a price of 0.5 gives 50, and with a ratio of 0.8 the floor is 40.
        int baseLimit = (int) (adWidth * minVisibleRatio);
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
                // Returns the full price in cents with no ratio applied; before a load it returns
                // the configured limit, 400 by default.
                adWidth = (int) (adInfo.getPrice() * 100.0);
            }
        } catch (Throwable e) {
            Log.d("test", "adInfo.getRealEcpm().e=" + e.getMessage());
        }
        return adWidth;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onBidWin() {
        if (adInfo != null) {
            adInfo.sendWinNotice();
        }
    }

    @Override
    public void onDownloadDialogShow() {

    }


    @Override
    public void load() {
        // The flag is cleared first, so show refuses the previous item while the new request is
        // pending.
        loaded = false;
        sdkLoader.start();
    }

    @Override
    public void show() {
        // All three conditions must hold; otherwise the base class reports that the ad is not
        // loaded.
        if (sdkLoader != null && loaded && adInfo != null) {
            showFeedAd(getActivity());
        } else {
            reportNotLoaded();
        }
    }

    public void showFeedAd(Activity act) {
        android.util.Log.d("test", "onShowAd");
        // A new layout is inflated on each show; the dialog wraps this view once the image
        // arrives.
        feedView = LayoutInflater.from(act).inflate(R.layout.sjm_bd_feed_native_ad, null, false);
        TextView title = feedView.findViewById(R.id.sjm_native_title);
        TextView desc = feedView.findViewById(R.id.sjm_native_text);
        ImageView baiduLogo = feedView.findViewById(R.id.sjm_native_baidulogo);
        ImageView posterImage = feedView.findViewById(R.id.sjm_native_main_image);
        ImageButton close = feedView.findViewById(R.id.sjm_button_close);
        android.widget.FrameLayout recView = (FrameLayout) feedView.findViewById(R.id.sjm_bd_fl);
        // Close cancels the dialog, drops it and reports the close; it expects the dialog already
        // created by the image callback.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                dialog = null;
                notifyClosed();
            }
        });

        // The text is filled before the image check, so it is set even when the show then fails.
        title.setText(adInfo.getTitle());
        desc.setText(adInfo.getDescription());
        // An empty image URL ends the show with error 10500, and no dialog, exposure or click
        // handler is set up.
        if (TextUtils.isEmpty(adInfo.getImageUrl())) {
            onSjmAdError(new AdError2(10500, "\u5e7f\u544a\u7d20\u6750\u4e3a\u7a7a"));
            return;
        }
        android.util.Log.d("test", "nativeExpressAD.getImageUrl()=" + adInfo.getImageUrl()+",,"+"adInfo.getTitle()="+adInfo.getTitle());
        x.image().bind(posterImage, adInfo.getImageUrl(), new Callback() {
            @Override
            public void onSuccess(Object drawable) {
                onImageLoaded((Drawable) drawable);

            }

            // Opens the dialog around the filled layout, then reports exposure on the poster and
            // the show event, in that order.
            public void onImageLoaded(Drawable bt) {
                dialog = new SjmCommonDialog(getActivityOf(FeedAdView.this), feedView);
                dialog.show();
                adInfo.onExposure(posterImage);
                notifyShow(FeedAdView.this);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An image failure reports error 10501, and no dialog is opened.
                onAdErrorFrom(FeedAdView.this, new AdError2(10501, "\u7d20\u6750\u52a0\u8f7d\u5931\u8d25"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // A click on the container first notifies listeners, then reports to the item.
        recView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(FeedAdView.this);
                // 广告被点击了，返回给服务端
                adInfo.onClick(v);
                adInfo.handleClick();
            }
        });
    }


    public void onAdReady(ExpressAdInfo i) {
        // The item and flag are set before onSjmAdLoaded, so a show triggered by that notification
        // passes the check in show.
        this.adInfo = i;
        loaded = true;
        onSjmAdLoaded();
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
}
