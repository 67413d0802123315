/*
 * Result listener for a half-screen purchase started by PurchaseClickListener, acting on the
 * owner's preview view. A buy status slides the half-buy and discount views out. It then resumes a
 * pending buy through PayManager when the balance covers the required amount, and closes either
 * the half-buy view or the whole buy view. Errors show a buy-failed toast, and onBuyResult does
 * nothing.
 */
package novel.pay;

import com.example.novelaarmerge.R;

import app.reader.download.buy.PrivilegeInfo;
import app.ui.toast.NovelToast;
import telrevo.TelreVoHelper;
import novel.pay.preview.PayPreviewView;

public class PurchaseCallback implements PayResultListener {
    public final PurchaseClickListener owner;

    public PurchaseCallback(PurchaseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBuyStatus(int code) {
        if (PayPreviewView.getHalfBuyView(this.owner.previewView) != null) {
            // Each view slides out to the right when it is currently shown, and uses the plain
            // slide-out animation otherwise.
            PayPreviewView.getHalfBuyView(this.owner.previewView).startAnimation(PayPreviewView.isHalfBuyShown(this.owner.previewView) ? PayPreviewView.getSlideOutToRightAnimation(this.owner.previewView) : PayPreviewView.getSlideOutAnimation(this.owner.previewView));
        }
        if (PayPreviewView.getDiscountRootView(this.owner.previewView) != null) {
            PayPreviewView.getDiscountRootView(this.owner.previewView).startAnimation(PayPreviewView.isDiscountShown(this.owner.previewView) ? PayPreviewView.getSlideOutToRightAnimation(this.owner.previewView) : PayPreviewView.getSlideOutAnimation(this.owner.previewView));
        }
        // With balance 100 and 80 required, the pending buy resumes and only the half-buy view
        // closes. With balance 50 while half-buy is shown, nothing resumes and the dialog listener
        // hides the buy view instead.
        if (PayPreviewView.getBalance(this.owner.previewView) >= PayPreviewView.getRequiredAmount(this.owner.previewView)) {
            PayManager.getInstance().resumePendingBuy(PayPreviewView.getContext(this.owner.previewView));
        }
        if (!PayPreviewView.isHalfBuyShown(this.owner.previewView) || PayPreviewView.getBalance(this.owner.previewView) >= PayPreviewView.getRequiredAmount(this.owner.previewView)) {
            this.owner.previewView.hideHalfBuyView();
        } else if (PayPreviewView.getPayDialogListener(this.owner.previewView) != null) {
            PayPreviewView.getPayDialogListener(this.owner.previewView).hideBuyView();
        }
    }

    @Override
    public void onBuyResult(PrivilegeInfo privilegeInfo) {
    }

    @Override
    public void onError() {
        NovelToast.makeText(TelreVoHelper.getAppContext(), R.string.novel_pay_preview_buy_failed).show(false);
    }
}
