/*
 * Shows or hides the reward dialog's top and bottom fade views as its list scrolls. Nothing
 * changes unless the list has more than three items and the dialog's fades, adapter and list are
 * all set. At the top edge the top fade depends on the first child's position, and at the bottom
 * edge the bottom fade depends on the last child's position.
 */
package app.dorrinor;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import novel.ui.bonus.RewardDialog;

public class ScrollVisibilityListener
        implements AbsListView.OnScrollListener {
    public final RewardDialog owner;

    public ScrollVisibilityListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A null fade, adapter or list view leaves both fades untouched.
        if (this.owner.gradientTop != null && this.owner.gradientBottom != null
                && this.owner.adapter != null && this.owner.rewardList != null) {
            List items = this.owner.adapter.items;
            int itemCount;
            if (items != null) {
                itemCount = items.size();
            } else {
                itemCount = 0;
            }

            // Three items or fewer: both fades keep their current visibility.
            if (itemCount <= 3) {
                return;
            }

            View shownView;
            // At the first item the top fade hides only when the first child sits exactly at the
            // list's top, and the bottom fade is shown.
            if (firstVisibleItem == 0) {
                View firstChild = this.owner.rewardList.getChildAt(0);
                if (firstChild != null && firstChild.getTop() == 0) {
                    this.owner.gradientTop.setVisibility(View.GONE);
                } else {
                    this.owner.gradientTop.setVisibility(View.VISIBLE);
                }

                shownView = this.owner.gradientBottom;
            } else {
                // Only the last screenful is handled here: with 10 items, first 6 and 4 visible, 6
                // + 4 = 10 matches; scrolls in the middle return with no change.
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    return;
                }

                View lastChild = this.owner.rewardList.getChildAt(this.owner.rewardList.getChildCount() - 1);
                // The bottom fade hides only when the last child ends exactly at the list's
                // height; the top fade is then shown.
                if (lastChild != null && lastChild.getBottom() == this.owner.rewardList.getHeight()) {
                    this.owner.gradientBottom.setVisibility(View.GONE);
                } else {
                    this.owner.gradientBottom.setVisibility(View.VISIBLE);
                }

                shownView = this.owner.gradientTop;
            }

            shownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
