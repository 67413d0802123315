/*
 * Puts an MBridge banner view behind the BannerAdLoader interface and relays its events. Both
 * constructors create and initialise the MBBannerView and register this object as its listener.
 * The five-argument constructor attaches the view at once, while the four-argument one waits for
 * setContainer. attachBanner clears the container and adds the view, sized by
 * createBannerLayoutParams. loadAd and onStateChanged run the base class step first and then pass
 * the request to the view, and SDK callbacks map to base notifications, with load failures
 * reported as error 1001.
 */
package app.ads3;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ads2.BannerAdLoader;

import api.AdError2;
import api.AdParams;

public class BannerAd extends BannerAdLoader implements BannerAdListener {
    /**
     * Assigned in both constructors and never set back to null in this class, so loadAd and
     * onStateChanged use it without a null check.
     */
    public MBBannerView bannerView;

    public BannerAd(Activity activity, String posId, String unitId, AdParams params) {
        super(activity, posId, params);
        Log.d("main", "posId=" + posId + ",unitId=" + unitId);
        MBBannerView view = new MBBannerView(activity);
        this.bannerView = view;
        view.init(new BannerSize(5, 1294, 80), posId, unitId);
        // These parameters last only until attachBanner adds the view, because addView with
        // explicit parameters replaces them with the screen-width size.
        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.bannerView.setBannerAdListener(this);
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void closeFullScreen(MBridgeIds mBridgeIds) {
    }

    @Override // ads2.BannerAdLoader
    public void setContainer(ViewGroup viewGroup) {
        super.setContainer(viewGroup);
        attachBanner();
    }

    public final void attachBanner() {
        // Does nothing until a container exists. Clearing it first means repeated calls, from the
        // constructor and from setContainer, still leave a single banner in it.
        if (this.adContainer2 != null) {
            this.adContainer2.removeAllViews();
            if (this.bannerView != null) {
                this.adContainer2.addView(this.bannerView, createBannerLayoutParams());
            }
        }
    }

    // full screen width, height at a 6.4:1 ratio
    public final FrameLayout.LayoutParams createBannerLayoutParams() {
        // Example: a display 1080 pixels wide gives 1080 / 6.4 = 168.75, rounded to a height of
        // 169 pixels.
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onClick(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        onSjmAdClosed();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onLeaveApp(MBridgeIds mBridgeIds) {
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        // The SDK passes only a message, so every banner load failure is reported with the fixed
        // code 1001.
        onSjmAdError(new AdError2(1001, message));
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void onLogImpression(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public void showFullScreen(MBridgeIds mBridgeIds) {
    }

    @Override // ads2.BannerAdLoader
    public void onStateChanged(int refreshTime) {
        super.onStateChanged(refreshTime);
        // The base class handles the state change first, and the refresh interval is then passed
        // unchanged to the banner view.
        this.bannerView.setRefreshTime(refreshTime);
    }

    @Override // ads2.BannerAdLoader
    public void loadAd() {
        super.loadAd();
        // The SDK request starts only after the base loader has run its own loadAd step.
        this.bannerView.load();
    }

    public BannerAd(Activity activity, String posId, String unitId, AdParams params, ViewGroup viewGroup) {
        super(activity, posId, params, viewGroup);
        Log.d("main", "posId=" + posId + ",unitId=" + unitId);
        MBBannerView view = new MBBannerView(activity);
        this.bannerView = view;
        view.init(new BannerSize(5, 1294, 80), posId, unitId);
        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.bannerView.setBannerAdListener(this);
        // Attaches at once because the container comes with this constructor; when that container
        // is non-null, the MATCH_PARENT height set above is replaced by the 6.4:1 size.
        attachBanner();
    }
}
