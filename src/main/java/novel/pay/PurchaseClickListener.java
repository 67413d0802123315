/*
 * Click handler for the half-screen purchase panel of the pay preview. The six option cells select
 * items 0 to 5. The bottom operation area opens recharge info. The submit button, when an item is
 * selected, asks PayManager for payment with that item's id, pay type and price, and a
 * PurchaseCallback receives the outcome. Both actions report a click event.
 */
package novel.pay;

import android.view.View;

import app.config4.ClickThrottle;
import text.StringUtils;
import novel.pay.preview.PayPreviewView;

public class PurchaseClickListener implements View.OnClickListener {
    public final PayPreviewView previewView;

    public PurchaseClickListener(PayPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        if (v == PayPreviewView.getHalfBuyCell0View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 0);
        } else if (v == PayPreviewView.getHalfBuyCell1View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 1);
        } else if (v == PayPreviewView.getHalfBuyCell2View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 2);
        } else if (v == PayPreviewView.getHalfBuyCell3View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 3);
        } else if (v == PayPreviewView.getHalfBuyCell4View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 4);
        } else if (v == PayPreviewView.getHalfBuyCell5View(this.previewView)) {
            PayPreviewView.callSelectHalfBuyItem(this.previewView, 5);
        } else if (v == PayPreviewView.getHalfBuyBottomOperationContainer(this.previewView)) {
            // Recharge info opens and is reported only when ClickThrottle.isThrottled(500L)
            // returns false.
            if (!ClickThrottle.isThrottled(500L)) {
                PayPreviewView.callOpenRechargeInfo(this.previewView);
                NovelEventReporter.reportChargeHalf("click", PayPreviewView.getPageSource(this.previewView), "charge_attention");
            }
        } else if (v == PayPreviewView.getHalfBuySubmitButton(this.previewView) && PayPreviewView.getSelectedHalfBuyItem(this.previewView) != null) {
            // Float.parseFloat turns a price such as "6.00" into 6.0f, and it throws
            // NumberFormatException on non-numeric text before requestPayment or the report below
            // can run.
            PayManager.getInstance().requestPayment(PayPreviewView.getSelectedHalfBuyItem(this.previewView).id, PayPreviewView.getSelectedHalfBuyItem(this.previewView).payType, Float.parseFloat(PayPreviewView.getSelectedHalfBuyItem(this.previewView).price), "novel", new PurchaseCallback(this));
            // The event label is charge_purchase_ followed by the item id, so id 12 gives
            // charge_purchase_12.
            NovelEventReporter.reportChargeHalf("click", PayPreviewView.getPageSource(this.previewView), StringUtils.newBuilder("charge_purchase_").append(PayPreviewView.getSelectedHalfBuyItem(this.previewView).id).toString());
        }
    }
}
