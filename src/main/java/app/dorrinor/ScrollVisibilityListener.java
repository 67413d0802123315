package app.dorrinor;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import novel.ui.bonus.RewardDialog;

/**
 * Shows or hides the top and bottom gradient overlays of the reward list while it scrolls.
 */
public class ScrollVisibilityListener
        implements AbsListView.OnScrollListener {
    public final RewardDialog owner;

    public ScrollVisibilityListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing until both gradients, the adapter and the list all exist.
        if (RewardDialog.getGradientTop(this.owner) != null && RewardDialog.getGradientBottom(this.owner) != null
                && RewardDialog.getAdapter(this.owner) != null && RewardDialog.getRewardList(this.owner) != null) {
            List items = RewardDialog.getAdapter(this.owner).items;
            int itemCount;
            if (items != null) {
                itemCount = items.size();
            } else {
                itemCount = 0;
            }

            // With three items or fewer, scrolling leaves the gradients unchanged.
            if (itemCount <= 3) {
                return;
            }

            View shownView;
            // At the top, the top gradient hides only when the first child sits exactly at the
            // list's top edge. The bottom gradient is then shown.
            if (firstVisibleItem == 0) {
                View firstChild = RewardDialog.getRewardList(this.owner).getChildAt(0);
                if (firstChild != null && firstChild.getTop() == 0) {
                    RewardDialog.getGradientTop(this.owner).setVisibility(View.GONE);
                } else {
                    RewardDialog.getGradientTop(this.owner).setVisibility(View.VISIBLE);
                }

                shownView = RewardDialog.getGradientBottom(this.owner);
            } else {
                // Mid-list scrolls change nothing. Only once the last item is visible is the
                // bottom gradient updated and the top one shown.
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    return;
                }

                View lastChild = RewardDialog.getRewardList(this.owner).getChildAt(RewardDialog.getRewardList(this.owner).getChildCount() - 1);
                // The bottom gradient hides only when the last child ends exactly at the list
                // height.
                if (lastChild != null && lastChild.getBottom() == RewardDialog.getRewardList(this.owner).getHeight()) {
                    RewardDialog.getGradientBottom(this.owner).setVisibility(View.GONE);
                } else {
                    RewardDialog.getGradientBottom(this.owner).setVisibility(View.VISIBLE);
                }

                shownView = RewardDialog.getGradientTop(this.owner);
            }

            shownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
