/*
 * Listener for the set started by NovelActBottomView.playBounceAnimation. When the set starts, the
 * looming text starts its effect and is crossfaded in while the animating flag is raised. When it
 * ends, the flag drops and the second icon is made fully opaque again; cancel and repeat do
 * nothing.
 */
package app.reader.overlay;

import android.animation.Animator;

public class BounceAnimatorListener implements Animator.AnimatorListener {
  public final NovelActBottomView bottomView;
  
  public BounceAnimatorListener(final NovelActBottomView bottomView) {
    this.bottomView = bottomView;
  }
  
  @Override
  public void onAnimationCancel(final Animator animator) {}
  
  @Override
  public void onAnimationEnd(final Animator animator) {
    NovelActBottomView.setAnimating(this.bottomView, false);
    if (NovelActBottomView.getIconSecond(this.bottomView) != null)
      NovelActBottomView.getIconSecond(this.bottomView).setAlpha(1.0F); 
  }
  
  @Override
  public void onAnimationRepeat(final Animator animator) {}
  
  @Override
  public void onAnimationStart(final Animator animator) {
    if (NovelActBottomView.getLoomingText(this.bottomView) != null)
      NovelActBottomView.getLoomingText(this.bottomView).startLooming(); 
    NovelActBottomView.crossfadeText(this.bottomView, true);
    NovelActBottomView.setAnimating(this.bottomView, true);
  }
}
