/*
 * Base for interstitial ads. It wraps the app's InterstitialAdListener and a SimpleAdLog tracker
 * tagged "Interstitial". That tracker goes to tryShow on start, click, show and error, and errors
 * are routed by the loading flag. Both limit getters return adWidth, so a show is priced at 200
 * unless adWidth changes. Subclasses provide load and show; reportNotLoaded and onAdEvent do
 * nothing here.
 */
package ads2;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;

import ad.core.BaseSjmAd;
import adapter.AdAdapter;
import api.AdError2;
import adcore.InterstitialAdListener;
import adlog.AdLog;
import adlog.SimpleAdLog;
import app.ads2.AdManager;

import org.json.JSONObject;

public abstract class BaseInterstitialAd extends BaseSjmAd {

    public boolean autoShow2 = false;

    public float minVisibleRatio = 0.8F;

    /**
     * Defaults to 200 and is returned by both getMaxLimit and getLimit.
     */
    public int adWidth = 200;

    public InterstitialAdListener listener4;
    public AdLog eventTracker;
    public String platformName;

    public String adPlatform;

    public boolean loading;

    public BaseInterstitialAd(Activity activity, String posId,
                              InterstitialAdListener listener) {
        super(activity, posId, listener);
        slotId ="InterstitialAd";
        this.listener4 = listener;

        eventTracker = new SimpleAdLog(adPlatform, posId);
        eventTracker.adType = "Interstitial";
    }

    /**
     * Sets the platform and ad id on the tracker and logs them before the start event, so every
     * later event carries them.
     */
    public void startAd(String pm,String adid){
        this.platformName = pm;
        eventTracker.sjmPm = pm;
        eventTracker.adId = adid;
        Log.d("main","setPlatAndId.Sjm_pm="+pm+",,adid="+adid);

        eventTracker.setEvent("Event_Start","onSjmAdStart");

        super.tryShow(eventTracker);
    }



    /**
     * Receives load failures while loading is true; when it is null those failures are only
     * logged.
     */
    public  AdAdapter.AdErrorCallback errorListener;
    public  void setErrorListener(AdAdapter.AdErrorCallback listener){
        this.errorListener = listener;
    }

    public void setMuted(boolean isMuted) {
        this.autoShow2 = isMuted;
    }

    public void setLoading(boolean isLoading){
        this.loading =isLoading;
    }
    public void notifyClosed() {

        if (listener4 != null) {
            listener4.onSjmAdClosed();
        }
    }

    public abstract void load();

    public abstract void show();

    @Override
    public void reportNotLoaded(){
    }


    /**
     * Example: with adWidth left at 200, onSjmAdShow calls setPrice(200).
     */
    @Override
    public int getMaxLimit(){
        return adWidth;
    }

    @Override
    public int getLimit(){
        return adWidth;
    }

    public static HashSet ignorableErrorCodes = null;

    /**
     * Lazily built static set shared by all interstitial instances.
     */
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
     * While loading, listed codes are saved with sub-code 0, and code 6000 saves the first of four
     * message sub-codes found, checked in the order shown. The tracker's platform and id are
     * logged before the error event so a failure can be matched to its start; errorListener then
     * gets the failure.
     */
    @Override
    public void onSjmAdError(AdError2 error) {
         if(loading){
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
                Log.d("main","setPlatAndId.adLog.Sjm_pm="+eventTracker.sjmPm+",,adid="+eventTracker.adId);
                eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
                super.tryShow(eventTracker);
                if (errorListener != null) {
                    this.errorListener.onLoadFailed(posId, platformName, error);
                }
         }else{

             // Outside a load the app listener hears the error before it is logged.
             if (listener4 != null) {
                 listener4.onSjmAdError(error);
             }

             eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
             super.tryShow(eventTracker);
         }
    }

    /**
     * Clearing loading after the base handling sends later errors to listener4.
     */
    @Override
    public void onSjmAdLoaded() {
        super.onSjmAdLoaded();
        loading =false;
    }

    @Override
    public void onAdEvent(int type, int adCount, String message) {

    }

    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();

        eventTracker.setPrice(getMaxLimit());
        eventTracker.setEvent("Event_Show","onSjmAdShow");
        super.tryShow(eventTracker);
    }

    /**
     * Replaces any earlier extra data with ext as given.
     */
    @Override
    public void setExtraData(JSONObject ext){
        extraData = ext;
    }
}
