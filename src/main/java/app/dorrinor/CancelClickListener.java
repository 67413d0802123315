/*
 * Dialog button handler that logs a cancel-button click, dismisses the dialog and then finishes
 * the guide activity, whichever button index it receives.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ui2.NovelStatLogger;

/**
 * 取消按钮点击时监听回调
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
  public final NovelFloatGuideActivity activity;

  /**
   * NovelFloatGuide
   * 
   * @param activity NovelFloatGuide页面
   */
  public CancelClickListener(NovelFloatGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    NovelStatLogger.log("click", "cancel_button");
    dialog.dismiss();
    this.activity.finish();
  }
}
