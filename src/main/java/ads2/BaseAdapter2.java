/*
 * Base for native express ads. It keeps the app's NativeExpressAdListener, a container, an
 * optional AdSize2 listener and one "NativeExpress" SimpleAdLog tracker. startAd fills the tracker
 * with platform and ad id, and later events pass it to the inherited tryShow. setLoading marks a
 * load attempt: while it is set, errors are recorded through AdManager and passed to
 * errorListener. onSjmAdLoaded clears the flag, so errors after that reach the app listener.
 * Subclasses provide load.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashSet;

import ad.core.BaseSjmAd;
import adapter.AdAdapter;
import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;
import adlog.AdLog;
import adlog.SimpleAdLog;
import app.ads2.AdManager;

public abstract class BaseAdapter2 extends BaseSjmAd {

    public boolean closeOnClick = false;
    public boolean autoPlay = false;

    public  NativeExpressAdListener listener5;

    public ViewGroup adContainer3;

    public AdSize2 expressListener;
    /** The unit's price; the config or the platform may change it. */
    public int price = 400;
    /** The share of the price that is bid. */
    public float sharingRatio = 0.8f;


    public AdLog eventTracker;
    public String platformName;
    public String adPlatform;
    public boolean loading;
    public AdAdapter.AdErrorCallback errorListener;

    public BaseAdapter2(Activity context, String posId,
                              NativeExpressAdListener listener, ViewGroup container) {
        // The listener also goes to the base class; it is kept here as listener5 for notifyClosed
        // and error forwarding.
        super(context, posId, listener);
        slotId ="NativeExpress";
        this.listener5 = listener;
        this.adContainer3 = container;

        eventTracker = new SimpleAdLog(adPlatform, posId);
        eventTracker.adType = "NativeExpress";
    }

    public void startAd(String pm,String adid){
        this.platformName = pm;
        eventTracker.sjmPm = pm;
        eventTracker.adId = adid;
        eventTracker.setEvent("Event_Start","onSjmAdStart");
        super.tryShow(eventTracker);
    }

    /**
     * The Context is the activity that was handed to the base class.
     */
    public Context getContext() {
        return getActivity();
    }

    public void setAdListener(AdSize2 adStyleListener){
        this.expressListener =adStyleListener;
    }



    public  void setErrorListener(AdAdapter.AdErrorCallback listener){
        this.errorListener = listener;
    }

    public void setMuted(boolean isMuted) {
        this.closeOnClick = isMuted;
    }

    public void show(){

    }

    public void setAutoPlay(boolean isAutoPlay){
        this.autoPlay =isAutoPlay;
    }

    public void setLoading(boolean isLoading){
        this.loading =isLoading;
    }
    /**
     * Only notifies the app; no tracker event is logged for a close.
     */
    public void notifyClosed() {

        if (listener5 != null) {
            listener5.onSjmAdClosed();
        }
    }

    public abstract void load();



    /**
     * One static set per class, built lazily and shared by every native express instance.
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
    /**
     * The base click handling runs first, then a click event is logged.
     */
    @Override
    public void onSjmAdClicked() {
        super.onSjmAdClicked();
        eventTracker.setEvent("Event_Click","onSjmAdClicked");
        super.tryShow(eventTracker);
    }

    @Override
    public void onSjmAdError(AdError2 error) {
        // Logs the loading flag so the branch taken below can be traced.
        Log.d("main","onSjmAdError.isAdLoading="+loading);
        // During a load, a listed code such as 5013 is saved as posId, 5013, 0. For code 6000 the
        // message is checked for four sub-codes in order and only the first one found is saved:
        // "...100126..." gives posId, 6000, 100126. The failure then goes to errorListener, not to
        // the app.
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


            eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
            super.tryShow(eventTracker);
            if (errorListener != null) {
                this.errorListener.onLoadFailed(posId, platformName, error);
            }
        }else{

            // After loading has ended, errors belong to the app, so listener5 hears them before
            // the error event is logged.
            if (listener5 != null) {
                listener5.onSjmAdError(error);
            }

            eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
            super.tryShow(eventTracker);
        }

    }

    /**
     * Clearing loading after the base handling means any later error takes the app-listener
     * branch.
     */
    @Override
    public void onSjmAdLoaded() {
        super.onSjmAdLoaded();
        loading =false;
    }

    /**
     * The show event carries the price returned by getMaxLimit().
     */
    @Override
    public void onSjmAdShow() {
        super.onSjmAdShow();


        eventTracker.setPrice(getMaxLimit());
        eventTracker.setEvent("Event_Show","onSjmAdShow");
        super.tryShow(eventTracker);
    }
}
