/*
 * Shows an MBridge native advanced ad inside the container held by BaseAdapter2. The constructor
 * configures one handler for the life of the object, sized to the screen width in pixels by 320,
 * with the close button enabled, and registers this object as its listener. load starts a request.
 * On success the SDK's ad view replaces whatever the container held, and on close the container is
 * emptied and hidden before the closed notification.
 */
package app.ads3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import ads2.BaseAdapter2;

import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;

public class MtgNativeExpressAd extends BaseAdapter2 implements NativeAdvancedAdListener {
    /**
     * Set to true when a load starts; nothing in this class clears it.
     */
    public boolean loading2;
    public MBNativeAdvancedHandler nativeHandler;

    public MtgNativeExpressAd(Activity activity, String posId, String unitId, NativeExpressAdListener adListener, ViewGroup viewGroup) {
        super(activity, posId, adListener, viewGroup);
        this.nativeHandler = new MBNativeAdvancedHandler(activity, posId, unitId);
        // The width follows the current display width in pixels, for example 1080 on a screen 1080
        // pixels wide, while the height is fixed at 320.
        this.nativeHandler.setNativeViewSize(activity.getResources().getDisplayMetrics().widthPixels, 320);
        this.nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        this.nativeHandler.setPlayMuteState(1);
        this.nativeHandler.autoLoopPlay(3);
        this.nativeHandler.setAdListener(this);
    }

    @Override // ads2.BaseAdapter2
    public void setAdListener(AdSize2 adSize) {
        super.setAdListener(adSize);
    }

    @Override // ads2.BaseAdapter2
    public void load() {
        loadNativeAd();
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void closeFullScreen(MBridgeIds mBridgeIds) {
    }

    public final void loadNativeAd() {
        this.loading2 = true;
        try {
            // Any exception thrown by load is swallowed, so that kind of failure produces no error
            // callback; only onLoadFailed reports errors.
            this.nativeHandler.load();
        } catch (Exception e) {
        }
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onClick(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onClose(MBridgeIds mBridgeIds) {
        // Closing acts only while the container holds the ad view. A close with an empty or
        // missing container sends no closed notification.
        if (this.adContainer3 != null && this.adContainer3.getChildCount() > 0) {
            this.adContainer3.removeAllViews();
            this.adContainer3.setVisibility(View.GONE);
            notifyClosed();
        }
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onLeaveApp(MBridgeIds mBridgeIds) {
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        onSjmAdError(new AdError2(1001, message));
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
        // A success whose ad view is null still reports loaded, but it leaves the container
        // unchanged.
        ViewGroup adViewGroup = this.nativeHandler.getAdViewGroup();
        if (adViewGroup != null) {
            // Clearing first means that after a reload the container holds only the newest ad
            // view.
            this.adContainer3.removeAllViews();
            this.adContainer3.addView(adViewGroup);
        }
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void onLogImpression(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override // com.mbridge.msdk.out.NativeAdvancedAdListener
    public void showFullScreen(MBridgeIds mBridgeIds) {
    }
}
