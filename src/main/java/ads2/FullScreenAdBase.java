/*
 * Base for full-screen video ads. It wraps the app's FullScreenAdParams listener and one
 * "FullScreenVideo" SimpleAdLog tracker. startAd fills in the platform and ad id, and click, show,
 * finish and error events pass the tracker to the inherited tryShow. setLoading marks a load
 * attempt: errors during it are recorded through AdManager and sent to errorListener, and
 * onSjmAdLoaded clears the flag. notifyReady, notifyClosed and onVideoComplete2 relay cache, close
 * and completion to the app.
 */
package ads2;

import android.app.Activity;

import java.util.HashSet;

import ad.core.BaseSjmAd;
import adapter.AdAdapter;
import api.AdError2;
import api.FullScreenAdParams;
import adlog.AdLog;
import adlog.SimpleAdLog;
import app.ads2.AdManager;

public abstract class FullScreenAdBase extends BaseSjmAd {
    public FullScreenAdParams listener3;
    public AdLog eventTracker;


    public String platformName;

    public String adPlatform;


    public boolean loading;

    public AdAdapter.AdErrorCallback errorListener;


    public FullScreenAdBase(Activity context, String posId,
                            FullScreenAdParams listener) {
        super(context, posId, listener);
        this.listener3 = listener;
        slotId ="FullScreenVideoAd";

        eventTracker = new SimpleAdLog(adPlatform, posId);
        eventTracker.adType = "FullScreenVideo";
    }

    public  void startAd(String pm,String adid){
        platformName = pm;
        eventTracker.sjmPm = pm;
        eventTracker.adId = adid;
        eventTracker.setEvent("Event_Start","onSjmAdStart");
        super.tryShow(eventTracker);
    }

    public  void setErrorListener(AdAdapter.AdErrorCallback listener){
        this.errorListener = listener;
    }



    public void setLoading(boolean isLoading){
        this.loading =isLoading;
    }

    /**
     * Tells the app the video is cached; no event is logged.
     */
    public void notifyReady() {
        if (listener3 != null) listener3.onSjmAdVideoCached();
    }

    public void notifyClosed() {
        if (listener3 != null) listener3.onSjmAdClosed();
    }

    public abstract void onPrepare();

    public abstract void onDisplay();

    /**
     * 上报视频播放完成事件
     */
    public void onVideoComplete2() {
        // The app is told first; the finish event is logged after it.
        if (listener3 != null) listener3.onSjmAdVideoComplete();
        eventTracker.setEvent("Event_finish","onSjmAdVideoComplete");
        super.tryShow(eventTracker);
    }

    /**
     * Static and lazily built, so every full-screen instance shares one set.
     */
    public static HashSet ignorableErrorCodes = null;

    public final HashSet getIgnorableErrorCodes() {
        if (ignorableErrorCodes == null) {
            ignorableErrorCodes = new HashSet();
            ignorableErrorCodes.add(5013);
            ignorableErrorCodes.add(5004);
            ignorableErrorCodes.add(5005);
            ignorableErrorCodes.add(5009);
            ignorableErrorCodes.add(5021);
            ignorableErrorCodes.add(40020);

        }
        return ignorableErrorCodes;
    }



    @Override
    public void onSjmAdClicked() {
        super.onSjmAdClicked();
        eventTracker.setEvent("Event_Click","onSjmAdClicked");
        super.tryShow(eventTracker);
    }

    /**
     * During a load, a code in the set is saved with sub-code 0, for example posId, 5009, 0. For
     * 6000, only the first message sub-code found, in the order checked, is saved. The error is
     * logged as "code:msg" and goes to errorListener.
     */
    @Override
    public void onSjmAdError(AdError2 error) {
        if(loading) {
            if (getIgnorableErrorCodes().contains(error.getErrorCode())) {
                AdManager.getInstance().saveAdIdLimit(posId, error.getErrorCode(), 0);
            }
            if(error.getErrorCode() ==6000){
                String errStr = error.getErrorMsg();
                if( errStr.contains("100133")){
                    AdManager.getInstance().saveAdIdLimit(posId,6000, 100133);
                }
                else   if( errStr.contains("100135")){
                    AdManager.getInstance().saveAdIdLimit(posId,6000, 100135);
                }
                else  if( errStr.contains("100126")){
                    AdManager.getInstance().saveAdIdLimit(posId,6000, 100126);
                }
                else  if( errStr.contains("106001")){
                    AdManager.getInstance().saveAdIdLimit(posId,6000, 106001);
                }
            }

            eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
            super.tryShow(eventTracker);
            if (errorListener != null) {
                this.errorListener.onLoadFailed(posId, platformName, error);
            }
        }else{


            // Outside a load the app listener gets the error, then it is logged.
            if (listener3 != null) {
                listener3.onSjmAdError(error);
            }

            eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());

            super.tryShow(eventTracker);
        }
    }

    /**
     * Clearing loading after the base call routes later errors to listener3.
     */
    @Override
    public void onSjmAdLoaded() {
        super.onSjmAdLoaded();

        loading =false;

    }

    /**
     * The show event is priced with getMaxLimit().
     */
    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();


        eventTracker.setPrice(getMaxLimit());
        eventTracker.setEvent("Event_Show","onSjmAdShow");
        super.tryShow(eventTracker);
    }
}
