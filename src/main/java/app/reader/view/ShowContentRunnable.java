/*
 * Attaches the owner's list, header view, header image and footer image to its parent view where
 * they are not yet attached. It then shows the parent and sets the static loading flag. Nothing
 * happens while the parent is null.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ShowContentRunnable implements Runnable {
    public final ShiftPageViewController owner;

    public ShowContentRunnable(ShiftPageViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getParentView(this.owner) != null) {
            // The getParent checks keep repeated runs from adding a view twice, which Android
            // rejects with IllegalStateException.
            if (ShiftPageViewController.getListView(this.owner).getParent() == null) {
                // -1 is MATCH_PARENT. BELOW and ABOVE make the list fill the
                // space between the header image and the footer image.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, ShiftPageViewController.getHeaderImage(this.owner).getId());
                params.addRule(RelativeLayout.ABOVE, ShiftPageViewController.getFooterImage(this.owner).getId());
                ShiftPageViewController.getParentView(this.owner).addView(ShiftPageViewController.getListView(this.owner), params);
                // The header view is checked only when the list was detached. It shares the list's
                // params, so it covers the same area between the two images.
                if (ShiftPageViewController.getHeaderView(this.owner).getParent() == null) {
                    ShiftPageViewController.getParentView(this.owner).addView(ShiftPageViewController.getHeaderView(this.owner), params);
                }
                // The header view is hidden each time the list is attached.
                ShiftPageViewController.getHeaderView(this.owner).setVisibility(View.GONE);
            }
            if (ShiftPageViewController.getHeaderImage(this.owner).getParent() == null) {
                // The header and footer images are added without params, so they take the parent's
                // default layout params.
                ShiftPageViewController.getParentView(this.owner).addView(ShiftPageViewController.getHeaderImage(this.owner));
            }
            if (ShiftPageViewController.getFooterImage(this.owner).getParent() == null) {
                ShiftPageViewController.getParentView(this.owner).addView(ShiftPageViewController.getFooterImage(this.owner));
            }
            ShiftPageViewController.getParentView(this.owner).setVisibility(View.VISIBLE);
            // Set only when the parent exists.
            ShiftPageViewController.loading = true;
        }
    }
}
