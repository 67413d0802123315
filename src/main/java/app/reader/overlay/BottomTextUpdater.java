/*
 * Runnable posted through NovelStatUtils.postToExecutor by NovelActBottomView.setBottomText. It
 * writes one string into both the looming and the normal text view, so either can be faded in
 * showing the same words. A null or empty string falls back to the view's defaultText, and nothing
 * is written when either view is missing.
 */
package app.reader.overlay;

import android.text.TextUtils;

import app.novel.ui2.Logger;

public class BottomTextUpdater implements Runnable {
  public final NovelActBottomView bottomView;
  
  public final String text;
  
  public BottomTextUpdater(final NovelActBottomView bottomView, final String text) {
    this.bottomView = bottomView;
    this.text = text;
  }
  
  @Override
  public void run() {
    if (NovelActBottomView.getLoomingText(this.bottomView) != null && NovelActBottomView.getNormalText(this.bottomView) != null) {
      Logger.debug("NovelNewActUtils", "setBottomText, bottonStr =  " + this.text + ",  defaultStr = " + NovelActBottomView.getDefaultText(this.bottomView));
      NovelActBottomView.getLoomingText(this.bottomView).setText(TextUtils.isEmpty(this.text) ? NovelActBottomView.getDefaultText(this.bottomView) : this.text);
      NovelActBottomView.getNormalText(this.bottomView).setText(TextUtils.isEmpty(this.text) ? NovelActBottomView.getDefaultText(this.bottomView) : this.text);
    } 
  }
}
