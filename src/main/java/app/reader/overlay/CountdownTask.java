package app.reader.overlay;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import telrevo.TelreVoHelper;
import app.config4.ClickThrottle;
import app.shelf.menu.FreeInfoHolder;
import app.shelf.menu.FreeStatusCallback;

public class CountdownTask extends TimerTask {
  public final TaskCountdown countdown;
  
  public CountdownTask(final TaskCountdown countdown) {
    this.countdown = countdown;
  }
  
  /**
   * Each tick reports the remaining time and chains the next tick. Once sReaderActive is false the
   * countdown is cancelled. With no holder the chain just stops.
   */
  @Override
  public void run() {
    if (NovelCoreReaderManagerCallbackImpl.sReaderActive) {
      TelreVoHelper.getAppContext();
      ClickThrottle.shouldSkipAd();
      TaskCountdown taskCountdown = this.countdown;
      FreeInfoHolder holder = taskCountdown.holder;
      if (holder != null) {
        long remaining = taskCountdown.remainingTime;
        FreeStatusCallback callback = holder.callback;
        callback.owner.onRecommendChanged(callback.context, holder.info, remaining);
        this.countdown.scheduleNext();
      } 
      return;
    } 
    this.countdown.cancel();
  }
}
