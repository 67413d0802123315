package ads.duoyou;

import android.app.Activity;

import com.duoyou.task.openapi.DyAdApi;

import adapi.AdListener2;

/**
 * Routes the base-class callbacks to the DyAdApi singleton. mActivity holds the activity strongly,
 * unlike the weak activityRef in the base class.
 */
public class DuoYouListAd extends DuoYouBaseAd {

    public Activity mActivity;

    public DuoYouListAd(Activity activity, String id, AdListener2 listener) {
        super(activity, listener, id);
        mActivity = activity;
    }

    @Override
    public void onEventWithValue(String eventName, int value) {
        DyAdApi.getDyAdApi().jumpAdList(mActivity, eventName, value);
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        DyAdApi.getDyAdApi().setTitle(event);
    }

    @Override
    public void onIndexChanged(int index) {
        super.onIndexChanged(index);
        DyAdApi.getDyAdApi().setTitleBarColor(index);
    }
}
