/*
 * Drives a countdown toward a series of checkpoint times: each scheduled CountdownTask reports the
 * remaining time and asks for the next tick, until the checkpoints run out or the reader goes
 * inactive. getInstance keeps the first instance, so the arguments of later calls are ignored
 * while instance is set.
 */
package app.reader.overlay;

import java.util.Timer;

import app.shelf.menu.FreeInfoHolder;

public class TaskCountdown {
  public static TaskCountdown instance;
  
  public static boolean running;
  
  public long[] delays;
  
  public FreeInfoHolder holder;
  
  public long remainingTime;
  
  public Timer timer;
  
  public TaskCountdown(long remainingTime, long[] delays) {
    this.delays = delays;
    this.remainingTime = remainingTime;
    this.timer = new Timer();
  }
  
  public static TaskCountdown getInstance(long remainingTime, long[] delays) {
    if (instance == null) {
      synchronized (TaskCountdown.class) {
        if (instance == null) {
          instance = new TaskCountdown(remainingTime, delays);
        }
      }
    }
    return instance;
  }
  
  /**
   * The Timer is dropped after cancelling, so this instance cannot schedule again; a later
   * scheduleNext just reaches cancel.
   */
  public void cancel() {
    running = false;
    Timer timer = this.timer;
    if (timer != null)
      timer.cancel(); 
    this.timer = null;
  }
  
  /**
   * Schedules the next tick at the first checkpoint below the remaining time, or cancels when none is left.
   */
  public void scheduleNext() {
    // Example: remaining 300000 with delays {240000, 120000, 0} schedules after 60000 and leaves
    // 240000; later calls wait 120000 to reach 120000, then 120000 to reach 0. Checkpoints are
    // taken in array order and the first below remainingTime wins, so descending delays give one
    // step per checkpoint.
    long remaining = this.remainingTime;
    if (remaining <= 0L)
      return; 
    long delay;
    found: {
      if (remaining > 0L || this.delays.length > 0) {
        for (long checkpoint : this.delays) {
          long current = this.remainingTime;
          if (current > checkpoint) {
            delay = current - checkpoint;
            break found;
          } 
        } 
      } 
      delay = -1L;
    } 
    if (delay > 0L) {
      Timer timer = this.timer;
      if (timer != null) {
        running = true;
        try {
          timer.schedule(new CountdownTask(this), delay);
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
        // remainingTime drops to the checkpoint as soon as the tick is scheduled, so the
        // CountdownTask reports that checkpoint value.
        this.remainingTime -= delay;
        return;
      } 
    } 
    cancel();
  }
}
