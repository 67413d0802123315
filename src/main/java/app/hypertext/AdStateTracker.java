/*
 * Holds one shared ad lifecycle state, starting at AD_PREPARE. freeze and removeForVip move it and
 * isAdActive reads it.
 */
package app.hypertext;

import java.util.Stack;

import novel.sdk.reader.ad.state.AdState;

public class AdStateTracker {
    public static AdStateTracker instance = new AdStateTracker();
    public Stack mHistory;
    public AdState state;
    public boolean mCanShow;
    public boolean mFrozen;

    public AdStateTracker() {
        mHistory = new Stack();
        state = AdState.AD_PREPARE;
        mCanShow = true;
        mFrozen = false;
    }

    /**
     * A removal state is kept: freezing after AD_VIP_REMOVE or AD_REMOVE leaves it unchanged.
     */
    public void freeze() {
        if(state != AdState.AD_VIP_REMOVE  && state != AdState.AD_REMOVE){
            state = AdState.AD_FREEZE;
        }
    }

    public void removeForVip() {
        state = AdState.AD_VIP_REMOVE;
    }

    /**
     * Only AD_PREPARE, AD_SHOW and AD_FREEZE count as active, so a frozen ad is still active and
     * any other state is not.
     */
    public boolean isAdActive() {
        if(state == AdState.AD_PREPARE ||
           state == AdState.AD_SHOW || state == AdState.AD_FREEZE) {
            return true;
        }
        return false;
    }
}
