/*
 * When a PayPreviewView animation ends, picks one of three visibility outcomes from the owner's
 * discount and half-buy state. Either the discount divider or the half-buy view gives way to the
 * multi-buy view. If neither applies, the divider, discount sum and half-buy views are all
 * collapsed, the popup is dismissed and the half-buy top is hidden. Start and repeat events are
 * ignored.
 */
package novel.pay;

import android.view.View;
import android.view.animation.Animation;

import novel.pay.preview.PayPreviewView;

public class ChapterSwapAnimationListener implements Animation.AnimationListener {

    public final PayPreviewView owner;

    public ChapterSwapAnimationListener(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The discount check runs first, so it wins when both cases match.
        if (PayPreviewView.getDiscountDivider(this.owner) != null
                && PayPreviewView.getDiscountDivider(this.owner).getVisibility() == View.VISIBLE
                && PayPreviewView.isDiscountShown(this.owner)) {
            // In the discount case the multi-buy view replaces the divider, and the discount-shown
            // flag is left as it was, unlike the half-buy flag below.
            if (PayPreviewView.getMutiBuyView(this.owner) != null) {
                PayPreviewView.getMutiBuyView(this.owner).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getDiscountDivider(this.owner) != null) {
                PayPreviewView.getDiscountDivider(this.owner).setVisibility(View.GONE);
            }
        } else if (PayPreviewView.getHalfBuyView(this.owner) != null
                && PayPreviewView.getHalfBuyView(this.owner).getVisibility() == View.VISIBLE
                && PayPreviewView.isHalfBuyShown(this.owner)) {
            if (PayPreviewView.getMutiBuyView(this.owner) != null) {
                PayPreviewView.getMutiBuyView(this.owner).setVisibility(View.VISIBLE);
            }
            if (PayPreviewView.getHalfBuyView(this.owner) != null) {
                PayPreviewView.getHalfBuyView(this.owner).setVisibility(View.GONE);
            }
            // Clearing the flag stops this branch from matching on a later animation end until the
            // owner sets it again.
            PayPreviewView.setHalfBuyShown(this.owner, false);
        } else {
            if (PayPreviewView.getDiscountDivider(this.owner) != null) {
                PayPreviewView.getDiscountDivider(this.owner).setVisibility(View.GONE);
            }
            if (PayPreviewView.getDiscountSumBean(this.owner) != null) {
                PayPreviewView.getDiscountSumBean(this.owner).setVisibility(View.GONE);
            }
            if (PayPreviewView.getHalfBuyView(this.owner) != null) {
                PayPreviewView.getHalfBuyView(this.owner).setVisibility(View.GONE);
            }
            // This branch dereferences the owner's popupWindow directly, so it must be non-null
            // whenever neither panel qualifies.
            this.owner.popupWindow.dismissWindow();
            this.owner.hideHalfBuyTop();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
