/*
 * DuoYou ad that drives the SDK's task list page: each hook goes straight to the DyAdApi singleton
 * to open the list for a user id and type, set its title, or use the index as the title bar color.
 */
package ads.duoyou;

import android.app.Activity;

import com.duoyou.task.openapi.DyAdApi;

import adapi.AdListener2;

public class DuoYouListAd extends DuoYouBaseAd {

    /**
     * Held strongly, alongside the base class's weak reference; this is the activity jumpAdList
     * receives.
     */
    public Activity mActivity;

    public DuoYouListAd(Activity activity, String id, AdListener2 listener) {
        super(activity, listener, id);
        mActivity = activity;
    }

    @Override
    public void onEventWithValue(String userId, int type) {
        DyAdApi.getDyAdApi().jumpAdList(mActivity, userId, type);
    }

    @Override
    public void onEvent(String title) {
        super.onEvent(title);
        DyAdApi.getDyAdApi().setTitle(title);
    }

    @Override
    public void onIndexChanged(int index) {
        super.onIndexChanged(index);
        DyAdApi.getDyAdApi().setTitleBarColor(index);
    }
}
