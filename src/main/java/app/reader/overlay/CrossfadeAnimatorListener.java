/*
 * Pins the two ends of a two-view crossfade: at start the first view is fully shown and the second
 * hidden, at end the reverse. crossfadeText passes the fading-out view first, so the views finish
 * at exactly 0 and 1 whatever values the animators last set; with either view null nothing is
 * touched.
 */
package app.reader.overlay;

import android.animation.Animator;
import android.widget.TextView;

public class CrossfadeAnimatorListener implements Animator.AnimatorListener {
  public final TextView first;
  
  public final TextView second;
  
  public CrossfadeAnimatorListener(final NovelActBottomView bottomView, final TextView first, final TextView second) {
    this.first = first;
    this.second = second;
  }
  
  @Override
  public void onAnimationCancel(final Animator animator) {}
  
  @Override
  public void onAnimationEnd(final Animator animator) {
    if (this.first != null && this.second != null) {
      this.first.setAlpha(0.0F);
      this.second.setAlpha(1.0F);
    } 
  }
  
  @Override
  public void onAnimationRepeat(final Animator animator) {}
  
  @Override
  public void onAnimationStart(final Animator animator) {
    if (this.first != null && this.second != null) {
      this.first.setAlpha(1.0F);
      this.second.setAlpha(0.0F);
    } 
  }
}
