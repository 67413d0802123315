/*
 * Dismiss handler on the VIP variant of the float guide: it clears the reader's idle state when
 * the book was not added, then closes the guide unless the user is a VIP in the vip_after_ad1086
 * group.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reading.progress.ReaderManager;

public class VipDismissClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String abTestTag;
    public final String userType;

    public VipDismissClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String abTestTag, String userType) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.abTestTag = abTestTag;
        this.userType = userType;
    }

    @Override
    public void onClick(View v) {
        // Runs before the VIP check, so the idle state changes even when the activity stays open.
        if (!addedToShelf) {
            ReaderManager.getInstance(activity).setIdleState(false);
        }
        // Both comparisons ignore case and call equalsIgnoreCase on the constant, so a null tag or
        // user type does not throw and the activity finishes.
        if ("vip_after_ad1086".equalsIgnoreCase(abTestTag)
                && "vip".equalsIgnoreCase(userType)) {
            return;
        }
        activity.finish();
    }
}
