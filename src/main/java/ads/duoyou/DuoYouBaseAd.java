/*
 * Base for DuoYou ads: it keeps the activity weakly, along with the listener, the placement id and
 * one SimpleAdLog. Each lifecycle step fills in that log and passes it to the inherited
 * loadIfEnabled. start and reportError reuse the same log object, so a later call overwrites the
 * event the earlier one set. Subclasses supply onEventWithValue and may override the no-op
 * onIndexChanged and onEvent hooks.
 */
package ads.duoyou;

import android.app.Activity;

import java.lang.ref.WeakReference;

import ads2.BaseAd;
import adlog.AdLog;
import adlog.SimpleAdLog;
import api.AdError2;
import adapi.AdListener2;

public abstract class DuoYouBaseAd extends BaseAd {

    public String adId;

    public String adSlot;

    public String adType = "DuoWanAD";

    public String placementId;

    public AdListener2 listener;

    public AdLog event;

    /**
     * Weak so this ad does not keep a finished activity alive; getActivity returns null once the
     * activity has been collected.
     */
    public WeakReference activityRef;

    public boolean loaded;

    public DuoYouBaseAd(Activity activity, AdListener2 listener, String placementId) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.placementId = placementId;
        event = new SimpleAdLog(adSlot, placementId);
        event.adType = "dw";
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return (Activity) activityRef.get();
        }
        return null;
    }

    public void start(String adId, String adType) {
        this.adId = adId;
        this.adType = adType;
        event.sjmPm = adId;
        event.adId = adType;
        event.setEvent("Event_Start", "onSjmAdStart");
        loadIfEnabled(getActivity(), event);
    }

    public void reportError(AdError2 e) {
        if (listener != null) {
            listener.onSjmAdError(e);
        }
        // The error text is the code and message joined by a colon, so code 5 with message
        // "timeout" logs "5:timeout".
        event.setEvent("Event_Error", e.getErrorCode() + ":" + e.getErrorMsg());
        loadIfEnabled(getActivity(), event);
    }

    public void setLoaded(boolean b) {
        this.loaded = b;
    }

    public void onIndexChanged(int index) {
    }

    public void onEvent(String title) {

    }

    public abstract void onEventWithValue(String userId, int type);

}
