/*
 * Base for banner ads: it wraps the app's AdParams listener and one SimpleAdLog tracker tagged
 * "Banner", and passes that tracker to the inherited tryShow on start, click, show and error.
 * Callers set the platform and unit id with startAd, and mark a load attempt with setLoading.
 * While loading is true, errors are recorded against posId through AdManager and go to
 * errorListener instead of the app listener; otherwise they go to listener2. Subclasses fill in
 * loadAd and onLoadEnd.
 */
package ads2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashSet;

import ad.core.BaseSjmAd;
import adapter.AdAdapter;
import api.AdError2;
import api.AdParams;
import adlog.AdLog;
import adlog.SimpleAdLog;
import adstate.AdStateUtil;
import app.ads2.AdManager;

public abstract class BannerAdLoader extends BaseSjmAd implements AdParams {

    public int refreshInterval =0;

    public AdLog eventTracker;
    public   boolean closeOnClick = false;

    public AdParams listener2;
    public ViewGroup adContainer2;

   public  String platformName ;
    public String adPlatform;
    public boolean loading;

  public AdAdapter.AdErrorCallback errorListener;
   /**
    * Delegates with a null container; setContainer can supply one later.
    */
   public BannerAdLoader( Activity context, String posId, AdParams listener2) {
        this( context, posId, listener2, null);
    }


    /**
     * slotId is fixed to "BannerAD" here, and the tracker is built before startAd fills in its
     * platform and ad id.
     */
    public BannerAdLoader(  Activity context, String posId, AdParams listener2, ViewGroup adContainer2) {
        super(context, posId, null);

        this.listener2 = listener2;
        setContainer(adContainer2);
       slotId ="BannerAD";

        eventTracker = new SimpleAdLog(adPlatform, posId);
        eventTracker.adType = "Banner";
    }

    /**
     * Call this before other events are tracked: it sets sjmPm and adId on the shared tracker,
     * copies adid into adCode, then logs the start event.
     */
    public  void startAd(String pm,String adid){
        platformName = pm;
        eventTracker.sjmPm = pm;
        eventTracker.adId = adid;
        this.adCode = adid;
        eventTracker.setEvent("Event_Start", "onSjmAdStart");
        super.tryShow(eventTracker);
    }

    public  void setErrorListener(AdAdapter.AdErrorCallback listener){
        this.errorListener = listener;
    }

    public void setCloseOnClick(boolean value) {
        this.closeOnClick = value;
    }

    public void setContainer(ViewGroup adContainer) {
        this.adContainer2 = adContainer;
    }

   public void setLoading(boolean isLoading){
        this.loading =isLoading;
   }
    public void loadAd() {
        // 子类实现
    }

    public void onLoadEnd(){
        // 子类实现
    }

    public void onStateChanged(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Static, so every banner loader shares one set, built on the first call to
     * getIgnorableErrorCodes.
     */
    public static HashSet ignorableErrorCodes = null;

    /**
     * Entries are boxed Integers, so a lookup with an error code matches by value.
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
    public void onSjmAdClosed() {
        if (listener2 != null) {
            listener2.onSjmAdClosed();
        }
    }

    /**
     * The app is notified first, then a click event is logged.
     */
    @Override
    public void onSjmAdClicked() {


            if (listener2 != null) {
                listener2.onSjmAdClicked();
            }

        eventTracker.setEvent("Event_Click", "onSjmAdClicked");
        super.tryShow(eventTracker);
    }

    /**
     * While loading, a code in the set is saved as posId, code, 0. For code 6000 the message is
     * searched for four sub-codes in the order shown, and only the first hit is saved: a message
     * containing "100135" gives saveAdIdLimit(posId, 6000, 100135). The error is then logged as
     * "code:msg" and reported to errorListener rather than listener2.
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


            // Outside a load attempt the app listener gets the error first, then the error event
            // is logged.
            if (listener2 != null) {
                listener2.onSjmAdError(error);
            }

            eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());

            super.tryShow(eventTracker);
        }
    }

    /**
     * Leaves loading as it is; in this class only setLoading changes it.
     */
    @Override
    public void onSjmAdLoaded() {




        if (listener2 != null) {
            listener2.onSjmAdLoaded();
        }
    }

    /**
     * The app hears of the show only if AdStateUtil allows the current show mode. The show event
     * is logged in either case, priced with getMaxLimit().
     */
    @Override
    public void onSjmAdShow() {

        if (AdStateUtil.isShowAllowed(getShowMode())) {

            if (listener2 != null) {
                listener2.onSjmAdShow();
            }
        }

        eventTracker.setPrice(getMaxLimit());
        eventTracker.setEvent("Event_Show", "onSjmAdShow");
        super.tryShow(eventTracker);
    }


}
