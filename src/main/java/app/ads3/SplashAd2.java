/*
 * Runs an MBridge splash ad through BaseSplashAdapter. initSplashHandler builds the handler from
 * adSlot and unitId, clamps the load timeout, and registers this object for both load and show
 * events. It runs at construction and again when applyExtendParams changes unitID. startAd
 * preloads, showSplash shows a ready ad or falls back to load-and-show, and loadAndShow always
 * loads first. countdownDone is reset before each display; it lets the last-second tick fire
 * onAdTickOver once and then stops onDismiss from reporting a dismiss.
 */
package app.ads3;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import ads2.BaseSplashAdapter;
import ads2.ExtraConfigurable;

import api.AdError2;
import api.SplashAdListener;

import org.json.JSONObject;

public class SplashAd2 extends BaseSplashAdapter implements MBSplashLoadListener, MBSplashShowListener, ExtraConfigurable {
    public boolean countdownDone = false;
    public MBSplashHandler splashHandler;
    public String unitId;

    public SplashAd2(Activity activity, SplashAdListener splashAdListener, String posId, String unitId, int timeout) {
        super(activity, splashAdListener, posId, timeout);
        this.unitId = unitId;
        initSplashHandler();
    }

    @Override // ads2.BaseSplashAdapter
    public int getBidPrice() {
        // Returns timeoutMs, which setExtra fills from the "price" key; getEcpm returns the same
        // value.
        return this.timeoutMs;
    }

    @Override // ads2.BaseSplashAdapter
    public void reportBidSuccess() {
    }

    @Override // ads2.BaseSplashAdapter
    public void startAd() {
        super.startAd();
        // Only preloads here; the ad appears later through showSplash or loadAndShow.
        this.splashHandler.preLoad();
    }

    @Override // ads2.BaseSplashAdapter
    public void setExtra(JSONObject json) {
        super.setExtra(json);
        try {
            // A missing "sharing" key defaults to 0.8. A value that is not a number throws, is
            // caught, and leaves touchRatio unchanged.
            this.touchRatio = Float.parseFloat(json.optString("sharing", "0.8"));
        } catch (Throwable unused) {
        }
        try {
            // optInt yields 200 when "price" is absent or not numeric, so timeoutMs is replaced
            // whenever this line runs on a non-null json.
            this.timeoutMs = json.optInt("price", 200);
        } catch (Throwable unused2) {
        }
    }

    public final void initSplashHandler() {
        // Each call replaces the previous handler, which is why the timeout and both listeners are
        // set again on the new one.
        MBSplashHandler handler = this.splashHandler = new MBSplashHandler(getSplashActivity(), this.adSlot, this.unitId, true, 5);
        // keep the load timeout between 2 and 5
        if (this.position < 2) {
            this.position = 2;
        }
        if (this.position > 5) {
            this.position = 5;
        }
        handler.setLoadTimeOut(this.position);
        this.splashHandler.setSplashLoadListener(this);
        this.splashHandler.setSplashShowListener(this);
    }

    @Override // ads2.BaseSplashAdapter
    public int getEcpm() {
        return this.timeoutMs;
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean supported) {
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long millisLeft) {
        // fires once when the countdown reaches its last second
        if ((millisLeft / 1000) == 0 && !this.countdownDone) {
            // Integer division makes any value from 0 to 999 ms count as the last second; 1000
            // gives 1 and does not count.
            this.countdownDone = true;
            super.onAdTickOver();
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message, int code) {
        // Load failures keep the SDK's own code, while show failures use the fixed code 1000.
        super.onAdError(new AdError2(code, message));
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String message) {
        super.onAdError(new AdError2(1000, message));
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        super.onAdClick2();
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int type) {
        // Once the countdown has finished, the dismiss that follows is not forwarded, so only an
        // earlier dismiss reaches onAdDismiss.
        if (!this.countdownDone) {
            super.onAdDismiss();
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
        super.onAdLoadSuccess();
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        super.onAdShow2();
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
    }

    @Override // ads2.BaseSplashAdapter
    public void reportBidFail(int first, int second, String message) {
    }

    @Override // ads2.ExtraConfigurable
    public void applyExtendParams(JSONObject json) {
        if (json != null) {
            try {
                // A missing unitID throws before initSplashHandler runs, so the current handler
                // stays in place.
                this.unitId = json.getString("unitID");
                initSplashHandler();
            } catch (Exception unused) {
            }
        }
    }

    @Override // ads2.BaseSplashAdapter
    public void loadAndShow(ViewGroup viewGroup) {
        super.loadAndShow(viewGroup);
        Log.d("test", "SjmSplashAdApi.fetchAndShowIn");
        // Cleared before each display so that the next countdown can fire onAdTickOver again.
        this.countdownDone = false;
        this.splashHandler.loadAndShow(viewGroup);
    }

    @Override // ads2.BaseSplashAdapter
    public void showSplash(ViewGroup viewGroup) {
        super.showSplash(viewGroup);
        this.countdownDone = false;
        // Uses an ad preloaded by startAd when one is ready; otherwise it loads and shows in a
        // single call.
        if (this.splashHandler.isReady()) {
            this.splashHandler.show(viewGroup);
        } else {
            this.splashHandler.loadAndShow(viewGroup);
        }
    }
}
