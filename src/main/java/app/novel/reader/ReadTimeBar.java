package app.novel.reader;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reading.progress.ReaderManager;
import store.LastPageStore;
import reader.controller.ReaderController;
import app.reader.model.BookRef;
import reader.model.stat.ReadingProgress;

/**
 * Displays the total time the user has been reading (real-time reading duration)
 * in the bottom bar of the novel reader.
 *
 * The duration is formatted with the reader's string resources
 * and handed to the reader as the default bottom text.
 */
public final class ReadTimeBar {

 /**
  * Container holding the bottom bar view.
  */
 public ViewGroup container;

 /**
  * Fetched from the reader messenger on the first attach and reused afterwards; it is moved out of
  * any earlier parent each time.
  */
 public LinearLayout bottomView;

 public ReadTimeBar(ViewGroup container) {
  this.container = container;
 }

 /**
  * Computes total reading time (history + current session)
  * and updates the reader's "set_default_bottom_str" if needed.
  *
  * @return Always an empty string.
  */
 public String updateReadTime() {
  ReaderController readerController = ReaderHelper.getReaderCore();
  FBReader fbReader = ReaderHelper.getFbReader();

  // With no reader core or no FBReader, the bottom text is left unchanged.
  if (readerController == null || fbReader == null) {
   return "";
  }

  LastPageStore lastPageStore =
          ReaderManager.getInstance(readerController.appContext).launcher;
  Book book = readerController.book;

  // Nothing is shown when the read timer is not running, no book is open, or the book is a local
  // txt file.
  if (lastPageStore == null
          || !lastPageStore.isReadTimerRunning()
          || book == null
          || book.getReadType() == BookRef.LOCAL_TXT) {
   return "";
  }

  // Total is in seconds, starting from the recorded reading duration.
  long totalTimeSeconds = ReadingProgress.readDuration;

  // If currently playing TTS, add session time (capped at 1800 seconds).
  if (readerController.voicePlayManager.getPlayState()
          == VoicePlayManager.PlayState.PLAYING
          && VoicePlayManager.playStartTime != 0) {

   // VoicePlayManager.playStartTime is a start time in milliseconds; for example, a start 2500 s
   // ago still adds only 1800.
   long sessionTime = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000;
   totalTimeSeconds += sessionTime >= 1800 ? 1800 : sessionTime;
  }

  JSONObject historyData = lastPageStore.getReadHistory();

  if (historyData != null && historyData.has("history")) {
   try {
    // If the history value cannot be read, the error is printed and the total is shown without it.
    totalTimeSeconds += historyData.getLong("history");
   } catch (Exception e) {
    e.printStackTrace();
   }
  }

  // Seconds are dropped; for example, 7384 s gives 2 hours and 3 minutes (7384 - 7200 = 184, 184 /
  // 60 = 3).
  int hours = (int) (totalTimeSeconds / 3600);
  int minutes = (int) ((totalTimeSeconds - hours * 3600) / 60);

  if (hours > 0) {
   String text = String.format(
           (readerController.appContext.getResources()
                   .getString(R.string.bdreader_real_time_read_flow_str)),
           hours,
           minutes);

   ReaderHelper.queryReaderString(
           "set_default_bottom_str",
           text);

  } else if (hours == 0 && minutes > 0) {
   String text = String.format(
           (readerController.appContext.getResources()
                   .getString(R.string.bdreader_real_time_read_flow_str2)),
           minutes);

   ReaderHelper.queryReaderString(
           "set_default_bottom_str",
           text);
  }

  // The text reaches the reader only through queryReaderString; the return value is always empty.
  return "";
 }

 /**
  * Attaches the bottom view provided by the reader messenger
  * to the container.
  */
 public void attachBottomView() {
  LastPageStore lastPageStore = ReaderHelper.getReaderMessenger();

  if (container == null || lastPageStore == null) {
   return;
  }

  if (bottomView == null) {
   bottomView = (LinearLayout) lastPageStore.createView("get_bottom_view",
           "");
  }

  // Before adding the bottom view, remove all previously added children
  // from the container so views don't stack up.
  container.removeAllViews();

  if (bottomView != null) {

   // If the bottomView is already attached to another parent, detach it first
   // to avoid "already has a parent" exceptions.
   if (bottomView.getParent() != null) {
    ((ViewGroup) bottomView.getParent()).removeView(bottomView);
   }

   container.addView(
           bottomView,
           new RelativeLayout.LayoutParams(
                   ViewGroup.LayoutParams.WRAP_CONTENT,
                   ViewGroup.LayoutParams.WRAP_CONTENT));
  }
 }
}
