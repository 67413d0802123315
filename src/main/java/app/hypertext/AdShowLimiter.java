/*
 * A single shared gate, reached through getInstance, that records in mAcquired whether an ad show
 * may go ahead.
 */
package app.hypertext;

import java.util.Stack;

public class AdShowLimiter {
    public Stack mStack;
    public boolean mAcquired;
    public static int sMaxShown = 1;
    public static int sCountLimit = 6;
    public static AdShowLimiter instance = new AdShowLimiter();

    public AdShowLimiter() {
        mStack = new Stack();
        mAcquired = false;
    }

    public static AdShowLimiter getInstance() {
        return instance;
    }

    /**
     * Sets mAcquired at most once. Later calls, and calls with n of zero or less, change nothing.
     * With sMaxShown at 1, any entry on mStack blocks it.
     */
    public final void tryAcquire(final int n) {
        if(mAcquired){
            return;
        }
        if(n <= 0){
            return;
        }
        if(!mStack.isEmpty()){
            if(mStack.size() >= sMaxShown){
                return;
            }
        }
        mAcquired = true;
    }
}
