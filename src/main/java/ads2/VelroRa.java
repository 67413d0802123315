/*
 * Base for a novel placement. Each callback passes its event to the app's NovelListener and then
 * reports it through BaseAd.loadIfEnabled. Reports go out only while the inherited enabled flag is
 * true, which setAdType2 controls; the listener is called either way.
 */
package ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import api.AdError2;
import ad.listener.NovelListener;
import adlog.AdLog;
import adlog.SimpleAdLog;

public abstract class VelroRa extends BaseAd {
    public NovelListener listener;
    public Activity activity;
    public  String placementId;

    public View container;

    public VelroRa(Activity activity, NovelListener listener, String posId) {

        this.activity = activity;
        this.listener = listener;
        placementId = posId;



        eventTracker = new SimpleAdLog(adPlatform, placementId);
        eventTracker.adType = "novel";
    }

    public void setContainer(ViewGroup adContainer) {
        this.container = adContainer;
    }

    public AdLog eventTracker;
    public String adPlatform;


    public void onShow() {
        if (listener != null) listener.onSjmAdShow();
        eventTracker.setEvent("Event_Show","onSjmAdShow");

        super.loadIfEnabled(activity, eventTracker);
    }

    /**
     * Forwarded only; countdown ticks are not reported.
     */
    public void onCountdown(long countdown) {
        if (listener != null) listener.onCountdown(countdown);
    }

    /**
     * The error is reported as "code:msg"; for example, code 4001 with message "timeout" gives
     * "4001:timeout".
     */
    public void onError(AdError2 error) {
        if (listener != null) listener.onSjmAdError(error);
        eventTracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());

        super.loadIfEnabled(activity, eventTracker);
    }

    public void onClick() {
        if (listener != null) listener.onSjmAdClicked();
        eventTracker.setEvent("Event_Click","onSjmAdClicked");
        super.loadIfEnabled(activity, eventTracker);
    }
}
