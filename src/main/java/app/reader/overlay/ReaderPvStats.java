/*
 * Builds and sends reader analytics events through ClickThrottle.sendEventJson: a show event for
 * opening a book and a per-chapter page-view event. Both read the current book from ReaderSession,
 * switch their page, from and source values when the book is read in pirateReadExp mode, and add
 * membership and is_vip fields from MembershipUtils.DEFAULT_STATE. The chapter event skips repeats
 * of the last chapter id when the reader cache is enabled, and takes its permission source from
 * permissionMap or, failing that, BookDatabase.
 */
package app.reader.overlay;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import telrevo.TelreVoHelper;
import app.novel.catalog.NovelUtility;
import app.fennovex.BookDatabase;
import app.config4.ClickThrottle;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import novel.pay.NovelEventReporter;
import reader.ReaderSession;
import app.novel.ui2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.MembershipUtils;
import app.novel.catalog.ReaderState;

public class ReaderPvStats {
  public static ReaderPvStats instance;
  
  /**
   * Chapter id of the last page-view sent; updated only after the duplicate check passes.
   */
  public String lastPvCid = "";
  
  /**
   * Chapter id to permission source; a non-empty entry overrides BookDatabase in sendReaderPv, and
   * resetMap empties it.
   */
  public ConcurrentHashMap permissionMap = new ConcurrentHashMap<>();
  
  public static ReaderPvStats getInstance() {
    if (instance == null) {
      synchronized (ReaderPvStats.class) {
        if (instance == null) {
          instance = new ReaderPvStats();
        }
      }
    }
    return instance;
  }
  
  /**
   * from becomes "novel" when NovelEventReporter.getFrom() is empty, and source is "novel" unless
   * NovelEventReporter.source is set; pirateReadExp replaces page, from and source, and also the
   * book id when the book has no positionId.
   */
  public void sendShowPv(String bookId) {
    HashMap hashMap = new HashMap<>();
    String from = NovelEventReporter.getFrom();
    boolean empty = TextUtils.isEmpty(from);
    String source = "novel";
    if (empty)
      from = "novel"; 
    String reporterSource = NovelEventReporter.source;
    if (!TextUtils.isEmpty(reporterSource))
      source = reporterSource; 
    ReadProgress readProgress = ReaderSession.repository.currentBook;
    String page;
    if (readProgress != null && readProgress.pirateReadExp) {
      if (TextUtils.isEmpty(readProgress.positionId))
        bookId = (new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext())).getPiratedBookKey(readProgress.displayName, readProgress.pirateAuthor); 
      page = "encodereader";
      from = "novel_hijack";
      source = "aladdin_zhuanma";
    } else {
      page = "reader";
    } 
    hashMap.put("bookid", bookId);
    ReaderState readerState = MembershipUtils.DEFAULT_STATE;
    hashMap.put("membership", readerState.sourceId);
    int isVip = readerState.chapterIndex;
    hashMap.put("is_vip", String.valueOf(isVip));
    // vip_type is added only when is_vip is 1.
    if (isVip == 1)
      hashMap.put("vip_type", String.valueOf(readerState.pageIndex)); 
    ClickThrottle.sendEventJson("933", "show", page, "", from, source, hashMap);
  }
  
  public void resetMap() {
    Logger.debug("NovelReaderPvUtils", "resetMap");
    ConcurrentHashMap concurrentHashMap = this.permissionMap;
    if (concurrentHashMap != null)
      concurrentHashMap.clear(); 
  }
  
  /**
   * Expects "cid:isFree:isOffline", each flag being "1" when set.
   */
  public void sendReaderPv(String pvInfo) {
    // Example: "c12:1:0" sends cid c12 as free_chapter and online. String.split drops trailing
    // empty strings, so "c12:1:" has only two parts and is ignored.
    if (TextUtils.isEmpty(pvInfo))
      return; 
    if (pvInfo.split(":").length < 3)
      return; 
    String[] arrayOfString = pvInfo.split(":");
    long bookId = NovelUtility.getCurrentBookId();
    String cid = arrayOfString[0];
    // With the reader cache enabled, the same cid twice in a row sends one event; with it disabled
    // every call sends, but lastPvCid still tracks the latest cid.
    if (NovelUtility.isReaderCacheEnabled() && TextUtils.equals(this.lastPvCid, cid)) {
      Logger.debug("NovelReaderPvUtils", "return ! duplicate cid pv in vertical mode cid = " + cid + ", mLastReaderPvCid = " + this.lastPvCid);
      return;
    } 
    this.lastPvCid = cid;
    String chapterType = TextUtils.equals(arrayOfString[1], "1") ? "free_chapter" : "paid_chapter";
    String netType = TextUtils.equals(arrayOfString[2], "1") ? "offline" : "online";
    ReadProgress readProgress = ReaderSession.repository.currentBook;
    HashMap hashMap = new HashMap<>();
    // A pirateReadExp book without a positionId is keyed by its pirated-book key from name and
    // author, otherwise by the current numeric book id; slog is looked up with whichever key was
    // chosen.
    hashMap.put("bookid", readProgress != null && readProgress.pirateReadExp && TextUtils.isEmpty(readProgress.positionId)
        ? (new NovelCoreReaderManagerCallbackImpl(TelreVoHelper.getAppContext())).getPiratedBookKey(readProgress.displayName, readProgress.pirateAuthor)
        : String.valueOf(bookId));
    hashMap.put("source", NovelEventReporter.getFrom());
    hashMap.put("slog", NovelEventReporter.getExtra((String) hashMap.get("bookid")));
    hashMap.put("membership", MembershipUtils.DEFAULT_STATE.sourceId);
    String permission;
    // A non-empty mapped permission wins; a missing or empty one falls back to BookDatabase's
    // permission source for the book.
    if (this.permissionMap != null && !TextUtils.isEmpty(cid) && this.permissionMap.get(cid) != null) {
      Logger.debug("NovelReaderPvUtils", "getPermSourceByCid cid = " + cid + ", permission = " + (String) this.permissionMap.get(cid));
      permission = (String) this.permissionMap.get(cid);
    } else {
      permission = null;
    } 
    String permSource = TextUtils.isEmpty(permission) ? BookDatabase.getInstance().getPermSource(bookId) : permission;
    // For pirateReadExp books the permission source is not sent: page and from take fixed values
    // instead.
    String page = readProgress != null && readProgress.pirateReadExp ? "aladdin_zhuanma" : permSource;
    String from = readProgress != null && readProgress.pirateReadExp ? "novel_hijack" : "novel";
    if (!TextUtils.isEmpty(NovelUtility.buildBookKey()))
      hashMap.put("trace_log", NovelUtility.buildBookKey()); 
    // The chapter id from ReaderManager is sent as cid, separate from the cid parsed out of
    // pvInfo.
    String chapterId = ReaderManager.getInstance(TelreVoHelper.getAppContext()).getCurrentChapterId();
    if (!TextUtils.isEmpty(chapterId))
      hashMap.put("cid", chapterId); 
    if (readProgress != null) {
      if (!TextUtils.isEmpty(readProgress.displayName))
        hashMap.put("bookname", readProgress.displayName); 
      // Author comes from pirateAuthor for pirateReadExp books, else from the author field of the
      // book's json; malformed json leaves it empty and the field is omitted.
      String author = "";
      if (readProgress.pirateReadExp) {
        if (!TextUtils.isEmpty(readProgress.pirateAuthor))
          author = readProgress.pirateAuthor; 
      } else {
        String json = readProgress.json;
        if (!TextUtils.isEmpty(json)) {
          try {
            author = new JSONObject(json).optString("author", "");
          } catch (JSONException jSONException) {
            jSONException.printStackTrace();
          } 
        } 
      } 
      if (!TextUtils.isEmpty(author))
        hashMap.put("author", author); 
      // Here is_vip and vip_type are added only when there is a current book, unlike sendShowPv
      // which always adds is_vip.
      ReaderState readerState = MembershipUtils.DEFAULT_STATE;
      int isVip = readerState.chapterIndex;
      hashMap.put("is_vip", String.valueOf(isVip));
      if (isVip == 1)
        hashMap.put("vip_type", String.valueOf(readerState.pageIndex)); 
    } 
    NovelEventReporter.getFrom();
    // Event 856 takes the network type and chapter type as its first two values after the id.
    ClickThrottle.sendEventJson("856", netType, chapterType, page, from, NovelEventReporter.source, hashMap);
  }
}
