/*
 * Listener for playFlashAnimation that sets the first icon's alpha to 0 when the flash ends, so it
 * stays hidden. It acts on iconFirst whatever view was animated, and does nothing once that icon
 * is gone.
 */
package app.reader.overlay;

import android.view.animation.Animation;

public class FadeOutListener implements Animation.AnimationListener {
  public final NovelActBottomView bottomView;

  public FadeOutListener(final NovelActBottomView bottomView) {
    this.bottomView = bottomView;
  }
  
  @Override
  public void onAnimationEnd(final Animation animation) {
    if (NovelActBottomView.getIconFirst(this.bottomView) != null) {
      NovelActBottomView.getIconFirst(this.bottomView).setAlpha(0.0F);
    }
  }
  
  @Override
  public void onAnimationRepeat(final Animation animation) {
  }
  
  @Override
  public void onAnimationStart(final Animation animation) {
  }
}
