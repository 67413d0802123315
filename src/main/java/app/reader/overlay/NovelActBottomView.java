/*
 * Owns the reader's bottom task widget: a lazily inflated layout with two icons, a normal and a
 * looming text view, plus the task type, target and tag that decide what a click does. Text and
 * icon updates are posted as Runnables through NovelStatUtils.postToExecutor, and the other
 * listeners in this package reach the views through the static accessors, which can return null
 * before the views exist or after NovelActTaskManager.reset. The bounce and flash animations drive
 * the icons, and a bounce start crossfades to the looming text. Night-mode changes arrive through
 * BooleanCallback, registered under lock.
 */
package app.reader.overlay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import callbacks.toggle.BooleanCallback;
import app.novel.catalog.NovelUtility;
import app.novel.check.AppCheckUtils;
import app.novel.click.ClickStatTask;
import app.config4.ClickThrottle;
import util.ReaderHelper;
import app.runtime.NightModeHelper;
import app.reading.progress.ReaderManager;
import app.rewardvideo.NovelStatUtils;
import ad.model.ReaderBottomAnimData;
import novel.util.NovelUtil;
import app.novel.ui2.Logger;

public final class NovelActBottomView implements View.OnClickListener, BooleanCallback {
  /**
   * Key passed to ReaderHelper.registerListener in initViews and to ReaderHelper.releaseResource
   * in NovelActTaskManager.reset, so both calls must use this same object.
   */
  public final Object lock = new Object();

  public NovelContainerImageView iconFirst;

  public NovelContainerImageView iconSecond;

  public LoomingTextView loomingText;

  public TextView normalText;

  public LinearLayout rootLayout;

  /**
   * Compared in onClick: when it equals "yunying" an extra click event is sent.
   */
  public String taskTag;
  public int pendingAct = -1;
  /**
   * Chooses the click action in onClick: 1 opens taskTarget, 2 runs a ClickStatTask with taskCid,
   * any other value only sends the common click event.
   */
  public int taskType;

  /**
   * Link opened on a type 1 click; set by applyWidgetData and showOperationTask. An empty value
   * makes the click open nothing.
   */
  public String taskTarget;

  /**
   * Task id sent by ClickStatTask on a type 2 click; NovelActTaskManager.parseAct sets it, using
   * an empty string when it has no current task.
   */
  public String taskCid;

  public String defaultText;
  /**
   * True while the bounce set runs; BounceAnimatorListener sets it at start and clears it at end.
   */
  public boolean animating = false;

  /**
   * Volatile so the double-checked locking in getInstance never hands another thread a partly
   * constructed view.
   */
  public static volatile NovelActBottomView instance;

  /**
   * Resolved on each call rather than cached, so onNightModeChanged and initViews use whatever
   * NovelUtil.getThemeColor returns at that moment.
   */
  public final int getNormalColor() {
    return NovelUtil.getThemeColor(R.color.novel_color_666666);
  }

  /**
   * Acts only when both normalText and iconSecond exist: the second icon is redrawn and the normal
   * text recoloured, while the looming text and first icon are left as they are.
   */
  @Override
  public void onNightModeChanged(boolean isNight) {
    Logger.debug("NovelNewActUtils","onNightModeChanged isNightMode: " + isNight);

    if (this.normalText != null && this.iconSecond != null) {
      this.iconSecond.invalidate();
      this.normalText.setTextColor(getNormalColor());
    }
  }

  public NovelActBottomView() {
    initViews();
  }

  /**
   * The constructor inflates views only when an app context is available; if none exists at first
   * use, the cached instance keeps null views until reset clears it, which is why callers
   * null-check every accessor result.
   */
  public static NovelActBottomView getInstance() {
    // Double-checked locking with volatile instance
    if (instance == null) {
      synchronized (NovelActBottomView.class) {
        if (instance == null) {
          instance = new NovelActBottomView();
        }
      }
    }
    return instance;
  }

  /**
   * Static accessors and setters used by the listeners and Runnables in this package; each setter
   * returns the value it stored.
   */
  public static int setPendingAct(NovelActBottomView bottomView, int pendingAct) {
    bottomView.pendingAct = pendingAct;
    return pendingAct;
  }

  public static LoomingTextView getLoomingText(NovelActBottomView bottomView) {
    return bottomView.loomingText;
  }

  public static String setTaskTag(NovelActBottomView bottomView, String taskTag) {
    bottomView.taskTag = taskTag;
    return taskTag;
  }

  /**
   * Fades between the normal and the looming text; toLooming fades the looming text in.
   */
  public static void crossfadeText(NovelActBottomView bottomView, boolean toLooming) {
    // Both text views must exist; otherwise the call does nothing.
    TextView normal = bottomView.normalText;
    if (normal != null) {
      LoomingTextView looming = bottomView.loomingText;
      if (looming != null) {
        // With toLooming true, normal fades 1 to 0 while looming fades 0 to 1 over the same 300
        // ms; false swaps the roles.
        TextView fadeOutView = toLooming ? normal : looming;
        TextView fadeInView = toLooming ? looming : normal;
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fadeInView, "alpha", 0.0F, 1.0F);
        fadeIn.setDuration(300L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fadeOutView, "alpha", 1.0F, 0.0F);
        fadeOut.setDuration(300L);
        AnimatorSet set = new AnimatorSet();
        // The listener gets the fading-out view first, so it pins that view at 0 and the fading-in
        // view at 1 when the set ends.
        set.addListener(new CrossfadeAnimatorListener(bottomView, fadeOutView, fadeInView));
        set.play(fadeOut).with(fadeIn);
        set.start();
      }
    }
  }

  public static LinearLayout getRootLayout(NovelActBottomView bottomView) {
    return bottomView.rootLayout;
  }

  public static boolean setAnimating(NovelActBottomView bottomView, boolean animating) {
    bottomView.animating = animating;
    return animating;
  }

  public static int getTaskType(NovelActBottomView bottomView) {
    return bottomView.taskType;
  }

  public static int getPendingAct(NovelActBottomView bottomView) {
    return bottomView.pendingAct;
  }

  public static boolean isAnimating(NovelActBottomView bottomView) {
    return bottomView.animating;
  }

  public static NovelContainerImageView getIconFirst(NovelActBottomView bottomView) {
    return bottomView.iconFirst;
  }

  public static NovelContainerImageView getIconSecond(NovelActBottomView bottomView) {
    return bottomView.iconSecond;
  }

  public static String getDefaultText(NovelActBottomView bottomView) {
    return bottomView.defaultText;
  }

  public static TextView getNormalText(NovelActBottomView bottomView) {
    return bottomView.normalText;
  }

  /**
   * Posts a CacheManager carrying the type, tag and flash flag to the executor rather than
   * touching views here; hideTask uses type 0 with an empty tag and showOperationTask type 1 with
   * "yunying".
   */
  public synchronized void showTask(int type, boolean flashIcon, String tag) {
    NovelStatUtils.postToExecutor(new CacheManager(this, type, tag, flashIcon));
  }

  /**
   * After a 200 ms delay the view fades from 1 to 0 over 300 ms while growing to 1.4 times its
   * size around its centre; fillAfter keeps it hidden and enlarged, and FadeOutListener then also
   * sets iconFirst's alpha to 0.
   */
  public void playFlashAnimation(View view) {
    final AnimationSet set = new AnimationSet(false);
    Animation alpha = new AlphaAnimation(1F, 0F);
    Animation scale = new ScaleAnimation(1F, 1.4F, 1F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    set.addAnimation(alpha);
    set.addAnimation(scale);
    set.setDuration(300);
    set.setStartOffset(200);
    set.setFillAfter(true);
    set.setAnimationListener(new FadeOutListener(this));
    view.startAnimation(set);
  }

  /**
   * Posted rather than applied here; BottomTextUpdater substitutes defaultText for an empty
   * string.
   */
  public void setBottomText(String displayText) {
    NovelStatUtils.postToExecutor(new BottomTextUpdater(this, displayText));
  }

  /**
   * The gray icon URI goes to the first icon and the normal one to the second, and the night and
   * day text colours are passed to BookInfo in that order.
   */
  public void applyWidgetData(ReaderBottomAnimData widgetData) {
    this.taskTarget = widgetData.getJumpUrl();

    final String iconUri = widgetData.getIcon();
    final String iconGrayUri = widgetData.getIconGray();

    NovelStatUtils.postToExecutor(new IconUriUpdater(this, iconGrayUri, iconUri));

    final String textColorLight = widgetData.getTextColor();
    final String textColorDark  = widgetData.getTextColorNight();

    NovelStatUtils.postToExecutor(new BookInfo(this, textColorDark, textColorLight));

    this.taskTarget = widgetData.getJumpUrl();
  }

  /**
   * Returns false and changes nothing for empty text. Otherwise the text is queued, the url
   * becomes the click target and the widget is shown as type 1, the value onClick treats as
   * opening taskTarget.
   */
  public boolean showOperationTask(String text, String url) {
    if (TextUtils.isEmpty(text)) {
      return false;
    }

    setBottomText(text);
    this.taskTarget = url;
    showTask(1, false, "yunying");
    return true;
  }

  /**
   * Timeline after the 200 ms start delay: 0 to 300 ms fade in and grow to 1.4; 300 to 500 ms
   * pulse 1.4, 1, 1.4; 500 to 1300 ms rock to 10 and -10 degrees; 1300 to 2200 ms shrink back to
   * 1.
   */
  public void playBounceAnimation(View view) {
    ObjectAnimator animator01 = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F).setDuration(300);
    ObjectAnimator animator02 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.4F).setDuration(300);
    ObjectAnimator animator03 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.4F).setDuration(300);
    ObjectAnimator animator04 = ObjectAnimator.ofFloat(view, "scaleX", 1.4F, 1F, 1.4F).setDuration(200);
    ObjectAnimator animator05 = ObjectAnimator.ofFloat(view, "scaleY", 1.4F, 1F, 1.4F).setDuration(200);
    ObjectAnimator animator06 = ObjectAnimator.ofFloat(view, "rotation", 0f, 10f, 0f, -10f, 0f).setDuration(800);
    ObjectAnimator animator07 = ObjectAnimator.ofFloat(view, "scaleX", 1.4F, 1F).setDuration(900);
    ObjectAnimator animator08 = ObjectAnimator.ofFloat(view, "scaleY", 1.4F, 1F).setDuration(900);

    AnimatorSet set = new AnimatorSet();
    set.addListener(new BounceAnimatorListener(this));
    set.setStartDelay(200);
    // animator04 is placed after the growth here and paired with animator05 below, so the pulse
    // waits for the growth, the rocking waits for the pulse, and the shrink waits for the rocking.
    set.play(animator01).with(animator02).with(animator03).before(animator04);
    set.play(animator04).with(animator05);
    set.play(animator06).after(animator04);
    set.play(animator07).after(animator06);
    set.play(animator07).with(animator08);
    set.start();
  }

  /**
   * In night mode nothing happens, not even the click events. Every other click sends event 835,
   * whatever the task type.
   */
  @Override
  public void onClick(View view) {
    if (ReaderManager.getInstance(TelreVoHelper.getAppContext()).isNightMode()) {
      return;
    }

    switch(this.taskType) {
      case 1:
        if (!TextUtils.isEmpty(this.taskTarget)) {
          // Links accepted by AppCheckUtils.check open through NovelUtility.openObnoVik; any other
          // link goes to the bridge's openUrl.
          if (AppCheckUtils.check(this.taskTarget)) {
            NovelUtility.openObnoVik(TelreVoHelper.getAppContext(), this.taskTarget);
          } else {
            TelreVoHelper.createBridge().openUrl(TelreVoHelper.getAppContext(), this.taskTarget);
          }
        }
        break;

      case 2:
        new ClickStatTask("onClick", this.taskCid).execute();
    }

    ClickThrottle.reportNovelEvent("835", "click", "reader", "task_assistant");

    // showOperationTask passes the tag "yunying"; when taskTag equals it, event 1022 is sent as
    // well.
    if (TextUtils.equals("yunying", this.taskTag)) {
      ClickThrottle.sendEventJson("1022", "click", "readpage", "noad", "novel", "yunying", null);
    }
  }

  /**
   * Guarded by rootLayout so repeated calls do not inflate again. With no app context the views
   * stay null, yet the night-mode listener is still registered under lock.
   */
  public final void initViews() {
    if (this.rootLayout == null) {
      Context appContext = TelreVoHelper.getAppContext();

      if (appContext != null) {
        this.rootLayout = (LinearLayout)
          LayoutInflater.from(appContext).inflate(
            R.layout.bdreader_special_bottom,
            null, false);

        this.loomingText = this.rootLayout.findViewById(R.id.bottom_looming_tv);
        this.normalText =  this.rootLayout.findViewById(R.id.bottom_normal_tv);
        // Starting colour only; overwritten below by getNormalColor once the second icon is also
        // found.
        this.normalText.setTextColor(NovelUtil.getThemeColor(R.color.NC8));

        this.iconFirst = this.rootLayout.findViewById(R.id.botton_icon_first);
        this.iconSecond = this.rootLayout.findViewById(R.id.botton_icon_second);

        // The whole layout is the click target, so any tap on the widget reaches onClick.
        rootLayout.setOnClickListener(this);
      }

      ReaderHelper.registerListener(this.lock, this);

      Logger.debug("NovelNewActUtils", "onNightModeChanged isNightMode: " + NightModeHelper.isReady());

      // Applies the current theme once at creation, the same way onNightModeChanged does on later
      // changes.
      if (this.normalText != null && this.iconSecond != null) {
        this.iconSecond.invalidate();
        this.normalText.setTextColor(getNormalColor());
      }
    }
  }
}
