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
        // Charge items map to indices 0 to 5, first to sixth.
        if (v == PayPreviewView.getFirstChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 0);
        } else if (v == PayPreviewView.getSecondChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 1);
        } else if (v == PayPreviewView.getThirdChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 2);
        } else if (v == PayPreviewView.getFourthChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 3);
        } else if (v == PayPreviewView.getFifthChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 4);
        } else if (v == PayPreviewView.getSixthChargeItem(this.previewView)) {
            PayPreviewView.selectChargeItem(this.previewView, 5);
        } else if (v == PayPreviewView.getChargeAttentionView(this.previewView)) {
            // Throttled at 500 ms, so rapid repeat taps do not reopen the attention view or report
            // twice.
            if (!ClickThrottle.isThrottled(500L)) {
                PayPreviewView.showChargeAttention(this.previewView);
                NovelEventReporter.reportChargeHalf("click", PayPreviewView.getStatSource(this.previewView), "charge_attention");
            }
        } else if (v == PayPreviewView.getPurchaseBut(this.previewView) && PayPreviewView.getSelectedProduct(this.previewView) != null) {
            // The price is parsed as a float. A non-numeric price throws before the payment
            // request and the report.
            PayManager.getInstance().requestPayment(PayPreviewView.getSelectedProduct(this.previewView).id, PayPreviewView.getSelectedProduct(this.previewView).payType, Float.parseFloat(PayPreviewView.getSelectedProduct(this.previewView).price), "novel", new PurchaseCallback(this));
            // The event label is charge_purchase_ followed by the product id.
            NovelEventReporter.reportChargeHalf("click", PayPreviewView.getStatSource(this.previewView), StringUtils.newBuilder("charge_purchase_").append(PayPreviewView.getSelectedProduct(this.previewView).id).toString());
        }
    }
}
