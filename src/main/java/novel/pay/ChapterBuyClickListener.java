/*
 * Click handler for the multi-buy panel. The five option cells select items 0 to 4 in the preview
 * view. The submit button turns the current choice into a chapter count for the pay dialog
 * listener, then refreshes the button style and reports the click. Views that match none of these
 * are ignored.
 */
package novel.pay;

import android.text.TextUtils;
import android.view.View;

import app.reader.overlay.ClickFilter;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayPreviewView;

public class ChapterBuyClickListener implements View.OnClickListener {
    public final PayPreviewView previewView;

    public ChapterBuyClickListener(PayPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 unless the submit branch finds a selection, and any count of 0 or less sends
        // nothing to the listener.
        int selectedCount = -1;
        if (v == PayPreviewView.getMutiBuyCell0View(this.previewView)) {
            PayPreviewView.callSelectMutiBuyItem(this.previewView, 0);
        } else if (v == PayPreviewView.getMutiBuyCell1View(this.previewView)) {
            PayPreviewView.callSelectMutiBuyItem(this.previewView, 1);
        } else if (v == PayPreviewView.getMutiBuyCell2View(this.previewView)) {
            PayPreviewView.callSelectMutiBuyItem(this.previewView, 2);
        } else if (v == PayPreviewView.getMutiBuyCell3View(this.previewView)) {
            PayPreviewView.callSelectMutiBuyItem(this.previewView, 3);
        } else if (v == PayPreviewView.getMutiBuyCell4View(this.previewView)) {
            PayPreviewView.callSelectMutiBuyItem(this.previewView, 4);
        } else if (v == PayPreviewView.getMutiBuySubmitButton(this.previewView)) {
            boolean needReportDiscount = false;
            // A selected chapter item takes priority: its chapterInfo is the count, and a discount
            // on it routes the call to selectDiscountCount. Otherwise an index above 0 is used as
            // the count itself, so index 3 sends 3.
            if (PayPreviewView.getSelectedChapterItem(this.previewView) != null) {
                selectedCount = PayPreviewView.getSelectedChapterItem(this.previewView).chapterInfo;
                if (PayPreviewView.getSelectedChapterItem(this.previewView).discount != null) {
                    needReportDiscount = true;
                }
            } else if (PayPreviewView.getSelectedIndex(this.previewView) > 0) {
                if (PayPreviewView.getSelectedPayInfo(this.previewView) != null && PayPreviewView.getSelectedPayInfo(this.previewView).discount != null) {
                    needReportDiscount = true;
                }
                selectedCount = PayPreviewView.getSelectedIndex(this.previewView);
            }
            ClickFilter.consumeClick(PayPreviewView.getMutiBuyView(this.previewView));
            if (selectedCount > 0) {
                PayDialogListener listener = PayPreviewView.getPayDialogListener(this.previewView);
                if (needReportDiscount) {
                    listener.selectDiscountCount(selectedCount);
                } else {
                    listener.selectCount(selectedCount);
                }
            }
            PayPreviewView.refreshBuyButtonStyle(this.previewView);
            // The report label follows the button text after the refresh: one fixed caption gives
            // buy_chapters, a second gives charge_buy, and any other text gives an empty string.
            NovelEventReporter.reportMultiPurchase("click", TextUtils.equals(PayPreviewView.getMutiBuySubmitButton(this.previewView).getText(), "购买所选章节") ? "buy_chapters" : TextUtils.equals(PayPreviewView.getMutiBuySubmitButton(this.previewView).getText(), "充值并购买") ? "charge_buy" : "");
        }
    }
}
