/*
 * Puts a cover bitmap on the owner's header image and a second bitmap on its footer image. It
 * sizes the header to the cover's height and sets the footer's visibility and bottom margin. It
 * does nothing unless both images exist. The passed page item is used first; without it, the
 * owner's current item decides the footer's visibility.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.novel.reader.ReaderUtils;
import reader.page.PageItem;
import reader.page.PageState;

public class CoverImageUpdateRunnable implements Runnable {
    public final ShiftPageViewController owner;
    public final Bitmap coverBitmap;
    public final Bitmap blurBitmap;
    public final PageItem book;
    public final boolean showBottomMargin;

    public CoverImageUpdateRunnable(ShiftPageViewController owner, Bitmap bitmap, Bitmap bitmap1, PageItem item, boolean showBottomMargin) {
        this.owner = owner;
        this.coverBitmap = bitmap;
        this.blurBitmap = bitmap1;
        this.book = item;
        this.showBottomMargin = showBottomMargin;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getHeaderImage(this.owner) != null && ShiftPageViewController.getFooterImage(this.owner) != null) {
            ViewGroup.LayoutParams params = ShiftPageViewController.getHeaderImage(this.owner).getLayoutParams();
            // coverBitmap must be non-null; the header takes its height in pixels, so a
            // 600-pixel-tall cover gives a 600-pixel header.
            params.height = this.coverBitmap.getHeight();
            ShiftPageViewController.getHeaderImage(this.owner).setLayoutParams(params);
            ShiftPageViewController.getHeaderImage(this.owner).setImageBitmap(this.coverBitmap);
            ShiftPageViewController.getFooterImage(this.owner).setImageBitmap(this.blurBitmap);
            PageItem currentItem = this.book != null ? this.book : this.owner.getCurrentItem();
            if (currentItem != null) {
                PageState state = currentItem.state;
                // Only these three states hide the footer; every other state, and a missing item,
                // shows it.
                if (state == PageState.Failed_Pay || state == PageState.Failed_Login || state == PageState.Empty) {
                    ShiftPageViewController.getFooterImage(this.owner).setVisibility(View.GONE);
                } else {
                    ShiftPageViewController.getFooterImage(this.owner).setVisibility(View.VISIBLE);
                }
            } else {
                ShiftPageViewController.getFooterImage(this.owner).setVisibility(View.VISIBLE);
            }
            // The cast requires the footer image's layout params to be
            // RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) ShiftPageViewController.getFooterImage(this.owner).getLayoutParams();
            // The footer's bottom margin equals the title bar height when showBottomMargin is set,
            // otherwise 0.
            footerParams.bottomMargin = this.showBottomMargin ? ReaderUtils.getTitleBarHeight() : 0;
            ShiftPageViewController.getFooterImage(this.owner).setLayoutParams(footerParams);
        }
    }
}
