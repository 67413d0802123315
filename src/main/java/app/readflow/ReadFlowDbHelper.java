/*
 * Keeps per-account reading durations inside each book's catalogInfo, stored as a JSON array of
 * objects with account, new_duration, history_duration and write_to_db_time.
 * updateReadDurationInDb adds freshly read time to the matching entry, first folding a stale
 * week's new_duration into history_duration. uploadReadSumInDb runs the sum and upload tasks in
 * sequence. updateDurationAfterUpload moves each matching new_duration into history_duration and
 * zeroes it. The uid field is shared by these paths and by ReadDurationSumTask, and clearUid
 * resets it.
 */
package app.readflow;

import android.text.TextUtils;
import android.util.Log;

import account.AccountHelper;
import ad.model.OnlineBookInfo;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import telrevo.TelreVoHelper;
import novel.util2.NovelUtils;
import task.TaskBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读时长数据读取相关
 */
public class ReadFlowDbHelper {
    /**
     * volatile makes a fully built helper visible to threads that read the field outside the lock.
     */
    public static volatile ReadFlowDbHelper instance;
    public String uid;

    public ReadFlowDbHelper() {
        TelreVoHelper.getAppContext();
    }

    public static synchronized ReadFlowDbHelper getInstance() {
        if (instance == null) {
            synchronized (ReadFlowDbHelper.class) {
                if (instance == null) {
                    instance = new ReadFlowDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared helper so that the next getInstance call builds a new one.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }


    /**
     * 更新阅读时长
     */
    public void updateReadDurationInDb(long readDuration, long bookId) {
        Boolean userInDb = false;
        Logger.debug("ReadFlowDBHelper", "enter updateReadDurationInDb:" + "ready to update new_duration and history_duration in db" + readDuration);
        // Negative ids are ignored; a book not yet in the database gets a new OnlineBookInfo with
        // this gId and is saved below.
        if (bookId < 0) {
            return;
        }
        String aoutTag = "autobuy";
        // uid is null from here on, and optString with a null fallback makes an entry without an
        // account key match it.
        clearUid();
        OnlineBookInfo bookInfo = BookDatabase.getInstance().getBookInfo(bookId);
        JSONArray array;
        if (bookInfo == null) {
            Logger.debug("ReadFlowDBHelper", "updateReadDurationInDb:book not in db!!!:gid=" + bookId);
            bookInfo = new OnlineBookInfo();
            bookInfo.gId = bookId;
        }
        String catalogInfo = bookInfo.catalogInfo;

        try {
            array = new JSONArray();
            //无论数据库中有没有数据都要加上
            if (!TextUtils.isEmpty(catalogInfo)) {
                JSONArray savedarr = new JSONArray(catalogInfo);
                for (int i = 0; i < savedarr.length(); i++) {
                    JSONObject obj = savedarr.getJSONObject(i);
                    String account = obj.optString( "account", null);
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                    if (TextUtils.equals(uid, account)) {
                        userInDb = true;
                        Logger.debug("ReadFlowDBHelper", "updateReadDurationInDb:user in db !" + "uid:uid=" + uid);
                        long duration = 0;
                        if (obj.has("new_duration")) {
                            duration = obj.getLong("new_duration");
                            if (obj.has("write_to_db_time")) {
                                String write_to_db_time = obj.getString("write_to_db_time");
                                try {
                                    Date date = format.parse(write_to_db_time);
                                    // A stale entry moves its new_duration into history_duration;
                                    // it is stale if written before the week start when its
                                    // day-of-week value is 7, or before seven days ago otherwise.
                                    // History 300 and new 120 become history 420, and duration
                                    // drops to 0 so the new read starts fresh.
                                    if ((NovelUtils.getDayOfWeek(date) == 7 && date.before(NovelUtils.getWeekStart().getTime())) ||
                                            (NovelUtils.getDayOfWeek(date) != 7 && date.before(NovelUtils.getSevenDaysAgo().getTime()))) {
                                        if (obj.has("history_duration")) {
                                            obj.put("history_duration", (obj.getLong("history_duration") + duration));
                                        } else
                                            obj.put("history_duration", duration);
                                        duration = 0;
                                    }
                                } catch (Exception e) {
                                    Log.e("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                }
                            }
                        }
                        // A current entry keeps accumulating: new 50 plus 30 read gives
                        // new_duration 80.
                        obj.put("new_duration", (duration + readDuration));
                        if (!obj.has("history_duration")) {
                            obj.put("history_duration", 0);
                        }
                        obj.put("write_to_db_time", NovelUtils.getTimestamp());
                        // History plus carried and new time is the account's total, and over 60
                        // with a non-empty uid triggers the read-task sync. duration is 0 after a
                        // rollover, so folded time is not counted twice.
                        if (!TextUtils.isEmpty(uid) && (obj.getLong("history_duration") + duration + readDuration) > 60) {
                            ReadFlowManager.getInstance().syncReadTaskDone();
                        }
                    }
                    // Every entry, matching or not, is copied so that other accounts' data
                    // survives the rewrite.
                    array.put(obj);
                }
            }

            // When no entry matches, a new one is added with the read time as new_duration and
            // zero history.
            if (!userInDb) {
                Logger.debug("ReadFlowDBHelper", "updateReadDurationInDb:user not in db，newly add:uid=" + uid);
                JSONObject newobj = new JSONObject();
                newobj.put( "account", uid);
                newobj.put( "history_duration", 0);
                newobj.put( "new_duration", readDuration);
                newobj.put("write_to_db_time", NovelUtils.getTimestamp());
                array.put(newobj);
            }
            catalogInfo = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookInfo.gId = bookId;
        bookInfo.catalogInfo = catalogInfo;
        Logger.debug("ReadFlowDBHelper", "updateReadDurationInDb:update bookinfo in db,gid=：" + bookInfo.gId + aoutTag + "=" + bookInfo.catalogInfo);
        BookDatabase.getInstance().saveBook(bookInfo, bookInfo.type);
    }

    /**
     * 触发同步给远端阅读时长
     */
    public synchronized void uploadReadSumInDb(boolean useThreshold, int threshold) {
        // The builder runs the sum task before the upload task, and the total passes between them
        // through the shared TaskResult.
        new TaskBuilder("upload_read_sum_in_db")
                .then(false, new ReadDurationSumTask(this))
                .then(false, new ReadDurationUploadTask(this, useThreshold, threshold))
                .start();
    }

    public final void clearUid() {
        new AccountHelper();
        new AccountHelper();
        uid = null;
    }

    /**
     * 累加待确认状态的阅读时长至已确认的阅读时长，并清空
     */
    public void updateDurationAfterUpload() {
        JSONArray array = null;
        List<OnlineBookInfo> list = BookDatabase.getInstance().getShelfBooks();
        List<OnlineBookInfo> others = BookDatabase.getInstance().getOtherBooks();
        list.addAll(others);
        int rows = list.size();
        for (int i = 0; i < rows; i++) {
            OnlineBookInfo bookInfo = list.get(i);
            // A null book ends the whole pass, leaving later books unchanged.
            if (bookInfo == null) {
                return;
            }
            String catalogInfo = bookInfo.catalogInfo;
            try {
                array = new JSONArray();
                if (!TextUtils.isEmpty(catalogInfo)) {
                    JSONArray savedarr = new JSONArray(catalogInfo);
                    long duration = 0;
                    long new_duration = 0;
                    for (int i1 = 0; i1 < savedarr.length(); i1++) {
                        JSONObject savedobj = savedarr.getJSONObject(i1);
                        String account = savedobj.optString("account");
                        if (uid == null) {
                            clearUid();
                        }
                        // uid + "" turns a null uid into the text null, so only entries whose
                        // account is that text match; optString gives an empty string when account
                        // is absent.
                        if (TextUtils.equals(uid + "", account)) {
                            if (savedobj.has("history_duration")) {
                                duration = savedobj.getLong("history_duration");
                            }
                            if (savedobj.has("new_duration")) {
                                new_duration = savedobj.getLong("new_duration");
                            }
                            // History 300 and new 120 become history 420 and new 0, so the next
                            // sum stage sees nothing pending.
                            savedobj.put("history_duration", (duration + new_duration));
                            savedobj.put("new_duration", 0);
                        }
                        array.put(savedobj);
                    }
                }
                // On JSONException catalogInfo keeps its stored text, and updateBook still runs
                // for every book reached.
                catalogInfo = array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bookInfo.catalogInfo = catalogInfo;

            Logger.debug("ReadFlowDBHelper", "updateReadDurationInDbWhenUploadSucceed:update bookinfo in db after upload successfully,gid=：" + bookInfo.gId + "autobuy" + "=" + bookInfo.catalogInfo);
            BookDatabase.getInstance().updateBook(bookInfo);
        }
    }
}
