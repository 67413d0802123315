/*
 * Turns the reading-activity response into widget settings and a list of read-time tasks, pushes
 * the widget data to NovelActBottomView and then schedules a countdown from the current flow time.
 * calCountDownTime walks the task list against day and week read totals to mark the latest reached
 * task and the next unreached one, uploading read flow when a threshold is crossed. A paused flag,
 * set through setPaused, makes parseAct and scheduleCountdown return early. Both this manager and
 * the bottom view are singletons, and reset clears the two together.
 */
package app.reader.overlay;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import app.novel.catalog.NovelUtility;
import util.ReaderHelper;
import app.readflow.ReadFlowDbHelper;
import app.readflow.ReadFlowManager;
import app.rewardvideo.NovelStatUtils;
import ad.model.ReaderActTaskData;
import ad.model.ReaderBottomAnimData;
import app.novel.ui2.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class NovelActTaskManager {
  /**
   * True only when actStatus in the response is 1.
   */
  public boolean actOnline;
  
  public JSONObject actJson;
  
  public String bonusIcon;
  
  public String bonusIconGray;
  
  public String color;
  
  public String colorNight;
  
  /**
   * Last task that calCountDownTime found reached or with status 2; parseAct reads it for the
   * bottom view's taskCid but does not clear it.
   */
  public ReaderActTaskData currentTask;
  
  public long dayReadTime;
  
  public static NovelActTaskManager instance;
  
  public String jumpUrl;
  
  public boolean paused;
  
  /**
   * Next task whose threshold is still ahead, set whenever calCountDownTime returns a positive
   * countdown.
   */
  public ReaderActTaskData upcomingTask;
  
  public long weekReadTime;
  
  /**
   * Filled by parseAct in response order; calCountDownTime depends on that order because it stops
   * at the first unreached task.
   */
  public List<ReaderActTaskData> tasks = new ArrayList<>();
  
  public int taskCursor = 0;
  
  /**
   * A non-zero value keeps the widget shown even when the tasks array is empty.
   */
  public int taskUngetCount;
  
  /**
   * Returns the read time left until the next unreached task, or -1 if there is none.
   */
  public final long calCountDownTime(long totalNewReadSum, long weekReadHistory, long dayReadHistory) {
    Logger.debug("NovelNewActUtils", "calCountDownTime totalNewReadSum = " + totalNewReadSum + ", dayReadHistory = " + dayReadHistory + ", weekReadHistory =" + weekReadHistory);
    // Example: dayReadHistory 500 and totalNewReadSum 800 give 1300; with day tasks at 600, 1200
    // and 1800, the first two are reached, currentTask ends as the 1200 task, and the 1800 task
    // yields 500.
    long currentDayReadTime = dayReadHistory + totalNewReadSum;
    long currentWeekReadTime = weekReadHistory + totalNewReadSum;
    int index = 0;
    try {
      boolean reached = false;
      long countDown;
      while (true) {
        if (index >= this.tasks.size()) {
          countDown = -1L;
          break;
        }
        ReaderActTaskData readerActTaskData = this.tasks.get(index);
        // Null entries and types other than day and week are skipped and the scan moves on.
        if (readerActTaskData != null) {
          // A status of 2 makes the task current even when its threshold was passed before this
          // read session.
          if (readerActTaskData.getStatus().intValue() == 2)
            this.currentTask = readerActTaskData; 
          long needReadTime = readerActTaskData.getNeedReadTime();
          if (TextUtils.equals(readerActTaskData.getType(), "day")) {
            // A task counts as reached only if its threshold is above the history and at or below
            // the new total. A threshold equal to the total is reached.
            if (dayReadHistory < needReadTime && needReadTime <= currentDayReadTime) {
              this.currentTask = readerActTaskData;
              reached = true;
            } 
            if (needReadTime > currentDayReadTime) {
              countDown = needReadTime - currentDayReadTime;
              this.upcomingTask = readerActTaskData;
              break;
            } 
          } else if (TextUtils.equals(readerActTaskData.getType(), "week")) {
            if (weekReadHistory < needReadTime && needReadTime <= currentWeekReadTime) {
              this.currentTask = readerActTaskData;
              reached = true;
            } 
            if (needReadTime > currentWeekReadTime) {
              countDown = needReadTime - currentWeekReadTime;
              this.upcomingTask = readerActTaskData;
              break;
            } 
          } 
        } 
        index++;
      } 
      // Read duration is saved for the current book and uploaded only when this call crossed at
      // least one threshold.
      if (reached) {
        Logger.debug("NovelNewActUtils", "task reached, upload readflow, currentDayReadTime = " + currentDayReadTime + "week: " + currentWeekReadTime);
        ReadFlowDbHelper.getInstance().updateReadDurationInDb(totalNewReadSum, NovelUtility.getCurrentBookId());
        ReadFlowDbHelper.getInstance().uploadReadSumInDb(false, 0);
      } 
      return countDown;
    } catch (Exception exception) {
      exception.printStackTrace();
      return -1L;
    } 
  }
  
  public static NovelActTaskManager getInstance() {
    if (instance == null) {
      synchronized (NovelActTaskManager.class) {
        if (instance == null) {
          instance = new NovelActTaskManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * Hides the widget by showing task type 0 with an empty tag.
   */
  public void hideTask() {
    NovelActBottomView.getInstance().showTask(0, false, "");
  }
  
  /**
   * getInstance builds a bottom view if none exists, so there is always one to release; its
   * night-mode registration is released and its view references dropped before its singleton is
   * cleared, so the next getInstance inflates fresh views.
   */
  public static void reset() {
    instance = null;
    NovelActBottomView novelActBottomView = NovelActBottomView.getInstance();
    ReaderHelper.releaseResource(novelActBottomView.lock);
    novelActBottomView.iconFirst = null;
    novelActBottomView.loomingText = null;
    novelActBottomView.normalText = null;
    novelActBottomView.iconSecond = null;
    novelActBottomView.rootLayout = null;
    NovelActBottomView.instance = null;
  }
  
  /**
   * While paused, the previous state is kept. Otherwise the state is cleared before the sReaderActive
   * check, so that check can leave the manager empty without hiding the widget.
   */
  public synchronized void parseAct(JSONObject response) {
    if (this.paused)
      return; 
    this.actJson = null;
    int index = 0;
    this.actOnline = false;
    this.tasks.clear();
    this.bonusIcon = null;
    this.bonusIconGray = null;
    this.jumpUrl = null;
    this.dayReadTime = 0L;
    this.weekReadTime = 0L;
    this.taskUngetCount = 0;
    if (!NovelCoreReaderManagerCallbackImpl.sReaderActive)
      return; 
    // Each exit from here on hides the widget; once the response is non-null, actJson keeps it
    // even when a later check fails.
    if (response == null) {
      hideTask();
      return;
    } 
    this.actJson = response;
    JSONObject actObject = response.optJSONObject("act2018");
    if (actObject == null) {
      this.actOnline = false;
      hideTask();
      return;
    } 
    Logger.debug("NovelNewActUtils", "bookfree, response =  " + actObject.toString());
    this.actOnline = actObject.optInt("actStatus") == 1;
    Logger.debug("NovelNewActUtils", "bookfree, is2018actOnline =  " + this.actOnline);
    if (!this.actOnline) {
      hideTask();
      return;
    } 
    JSONObject widgetObject = actObject.optJSONObject("readerWidget");
    if (widgetObject == null) {
      hideTask();
      return;
    } 
    Logger.debug("NovelNewActUtils", "bookfree-act2108-rewardwidget, response =  " + widgetObject.toString());
    this.bonusIcon = widgetObject.optString("bonusIcon");
    this.bonusIconGray = widgetObject.optString("bonusIconGray");
    this.color = widgetObject.optString("color");
    this.colorNight = widgetObject.optString("colorNight");
    this.jumpUrl = widgetObject.optString("url");
    // The url field is passed through ReaderHelper.decryptText and only the result is stored.
    this.jumpUrl = ReaderHelper.decryptText(this.jumpUrl);
    this.dayReadTime = widgetObject.optLong("dayReadTime");
    this.weekReadTime = widgetObject.optLong("weekReadTime");
    this.taskUngetCount = widgetObject.optInt("taskUngetCount");
    JSONArray taskArray = widgetObject.optJSONArray("tasks");
    // The widget is hidden only when the unget count is zero and the tasks array is missing or
    // empty; a non-zero count with no tasks still applies the widget data.
    if (this.taskUngetCount == 0 && (taskArray == null || taskArray.length() == 0)) {
      hideTask();
      return;
    } 
    if (taskArray != null) {
      for (; index < taskArray.length(); index++) {
        // Null array entries are skipped; missing fields fall back to the org.json opt defaults,
        // empty strings and 0.
        JSONObject taskObject = taskArray.optJSONObject(index);
        if (taskObject != null) {
          String type = taskObject.optString("type");
          int status = taskObject.optInt("status");
          long needReadTime = taskObject.optLong("needReadTime");
          String taskId = taskObject.optString("taskId");
          this.tasks.add(new ReaderActTaskData(taskId, Integer.valueOf(status), type, Long.valueOf(needReadTime)));
        } 
      } 
    } 
    // Widget data reaches the bottom view before the countdown is posted, so its click target is
    // already set.
    ReaderBottomAnimData readerBottomAnimData = new ReaderBottomAnimData(this.bonusIcon, this.bonusIconGray, this.color, this.colorNight, this.jumpUrl);
    NovelActBottomView.getInstance().applyWidgetData(readerBottomAnimData);
    NovelActBottomView novelActBottomView = NovelActBottomView.getInstance();
    ReaderActTaskData readerActTaskData = this.currentTask;
    // currentTask is not set by this method, so taskCid takes the task left by an earlier
    // calCountDownTime run, or an empty string if none.
    novelActBottomView.taskCid = readerActTaskData != null ? readerActTaskData.getTaskId() : "";
    // The current value of ReadFlowManager's flowTimeCounter is passed on as totalNewReadSum.
    scheduleCountdown(ReadFlowManager.getInstance().flowTimeCounter.longValue());
  }
  
  /**
   * Returns without posting while paused; otherwise an ExperienceGuideDialog carrying
   * totalNewReadSum is posted to the executor.
   */
  public synchronized void scheduleCountdown(long totalNewReadSum) {
    if (this.paused)
      return; 
    NovelStatUtils.postToExecutor(new ExperienceGuideDialog(this, totalNewReadSum));
  }
  
  /**
   * Synchronized on this like parseAct and scheduleCountdown, so a pause takes effect between
   * those calls, never in the middle of one.
   */
  public synchronized void setPaused(boolean paused) {
    this.paused = paused;
  }
}
