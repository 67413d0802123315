/*
 * Runs the same three-way decision on animation end: the discount divider or the half-buy view
 * hands its place to the multi-buy view. If neither is both visible and flagged, the divider,
 * discount sum and half-buy views are collapsed and the half-buy top is hidden. Start and repeat
 * are ignored.
 */
package novel.pay;

import android.view.View;
import android.view.animation.Animation;

import novel.pay.preview.PayPreviewView;

public class ChapterSwapFallbackListener implements Animation.AnimationListener {

    public final PayPreviewView owner;

    public ChapterSwapFallbackListener(PayPreviewView payPreviewView) {
        this.owner = payPreviewView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The discount check wins over the pay-info check.
        if (PayPreviewView.getDiscountDivider(this.owner) != null
                && PayPreviewView.getDiscountDivider(this.owner).getVisibility() == View.VISIBLE
                && PayPreviewView.isDiscountShown(this.owner)) {
            // Visibility and the owner's flag must both hold. A visible divider whose discount
            // flag is false falls through to the half-buy check.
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
            // Only the half-buy flag is reset here; the discount flag in the first branch stays
            // untouched.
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
            // Unlike ChapterSwapAnimationListener, this final branch leaves the popup window open
            // and only collapses views and hides the half-buy top.
            this.owner.hideHalfBuyTop();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
