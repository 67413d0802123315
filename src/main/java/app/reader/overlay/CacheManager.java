package app.reader.overlay;

/**
 * Shows a task in the bottom bar: records its type and tag, then either plays the icon's bounce
 * (which fades to the task text) or fades to the text at once. While an animation runs, the task
 * type waits as the pending act.
 */
public class CacheManager implements Runnable {
  public final NovelActBottomView bottomView;
  public final int type;
  public final String tag;
  public final boolean flashIcon;

  public CacheManager(NovelActBottomView bottomView, int type, String tag, boolean flashIcon) {
    this.bottomView = bottomView;
    this.type = type;
    this.tag = tag;
    this.flashIcon = flashIcon;
  }

  @Override
  public void run() {
    // Only the type is kept as the pending act; the tag and the bounce choice of this call are
    // not.
    if (NovelActBottomView.isAnimating(bottomView)) {
      NovelActBottomView.setPendingAct(bottomView, type);
      return;
    }
    bottomView.taskType = type;
    NovelActBottomView.setTaskTag(bottomView, tag);
    // The bounce runs only when asked for and the second icon exists; otherwise the text fades in
    // at once, so the task still shows.
    if (flashIcon && NovelActBottomView.getIconSecond(bottomView) != null) {
      bottomView.playBounceAnimation(NovelActBottomView.getIconSecond(bottomView));
    } else {
      NovelActBottomView.crossfadeText(bottomView, true);
    }
  }
}
