/*
 * Handles the two answers to a payment popup in the guide activity. Cancel reports the click,
 * shows a cancellation toast and finishes. Confirm passes the privilege info to PayManager,
 * reports the click and finishes.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import app.reader.download.buy.PrivilegeInfo;
import app.ui.toast.NovelToast;
import novel.pay.NovelEventReporter;
import novel.pay.PayManager;

public class GuidePopupHandler {
  public final NovelFloatGuideActivity activity;

  public GuidePopupHandler(NovelFloatGuideActivity activity) {
    this.activity = activity;
  }

  public void onCancelPopup() {
    NovelEventReporter.reportSecondPageClick("click", "popupcancel");
    // The toast uses the application context, so it can stay on screen after the activity has
    // finished.
    NovelToast.makeText(app.runtime2.AppRuntime.getAppContext(),
        R.string.novel_pay_preview_total_pay_whole_book_cancel).show(false);
    this.activity.finish();
  }

  public void onConfirmPopup(PrivilegeInfo privilegeInfo) {
    PayManager.getInstance().onBuyResult(privilegeInfo);
    NovelEventReporter.reportSecondPageClick("click", "popupyes");
    this.activity.finish();
  }
}
