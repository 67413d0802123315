/*
 * First stage of the upload chain. It scans the catalogInfo JSON array of every shelf and other
 * book and totals new_duration from entries whose account equals readDbHelper.uid. An entry counts
 * only if its new_duration is positive and its write_to_db_time parses and passes the weekly
 * window test. The sum is handed on through the shared TaskResult to the upload stage.
 */
package app.readflow;

import android.text.TextUtils;

import ad.model.OnlineBookInfo;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import novel.util2.NovelUtils;
import taskchain.TaskData;
import task.TaskOperator;
import task.TaskResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 累加本地阅读时长
 */
public class ReadDurationSumTask extends TaskOperator {
    public final ReadFlowDbHelper readDbHelper;

    public ReadDurationSumTask(ReadFlowDbHelper readFlowDbHelper) {
        readDbHelper = readFlowDbHelper;
    }

    /**
     * Totals new_duration for entries whose account equals readDbHelper.uid across shelf and other
     * books. The total is stored as a Long in the result's values[0] for the upload task.
     */
    @Override
    public TaskResult run(TaskResult input) {
        TaskResult result = input;
        long readSum = 0;

        List<OnlineBookInfo> list = BookDatabase.getInstance().getShelfBooks();
        List<OnlineBookInfo> others = BookDatabase.getInstance().getOtherBooks();
        list.addAll(others);
        int rows = list.size();
        for (int i = 0; i < rows; i++) {
            String autoBuy = list.get(i).catalogInfo;
            // The try spans one book, so a malformed catalogInfo skips only that book.
            try {
                if (!TextUtils.isEmpty(autoBuy)) {
                    JSONArray array = new JSONArray(autoBuy);
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject obj = array.getJSONObject(j);
                        String account = obj.optString("account");
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                        if (readDbHelper.uid == null) {
                            readDbHelper.clearUid();
                        }
                        if (TextUtils.equals(readDbHelper.uid, account)) {
                            Logger.debug("ReadFlowDBHelper", "uploadNewReadDuration:user in db,uid:uid=" + readDbHelper.uid);
                            if (obj.has("new_duration")) {
                                long duration = obj.getLong("new_duration");
                                if (duration > 0 && obj.has("write_to_db_time")) {
                                    String write_to_db_time = obj.getString("write_to_db_time");
                                    try {
                                        Date date = format.parse(write_to_db_time);
                                        // This condition is true for an old entry: one with
                                        // day-of-week value 7 that is not after getWeekStart, or
                                        // any other entry not after getSevenDaysAgo. An old entry
                                        // is still counted only when today's day-of-week value is
                                        // 7 and the entry is after getWeekStart; every recent
                                        // entry falls straight through to the sum.
                                        if ((NovelUtils.getDayOfWeek(date) == 7 || !date.after(NovelUtils.getSevenDaysAgo().getTime()))
                                                && (NovelUtils.getDayOfWeek(date) != 7 || !date.after(NovelUtils.getWeekStart().getTime()))) {
                                            // The current time from getTimestamp is parsed with
                                            // the same yyyy-MM-dd-HH-mm-ss pattern that
                                            // write_to_db_time is stored in.
                                            if (NovelUtils.getDayOfWeek(format.parse(NovelUtils.getTimestamp())) != 7) {
                                                continue;
                                            }
                                            if (!date.after(NovelUtils.getWeekStart().getTime())) {
                                                continue;
                                            }
                                        }
                                        readSum += duration;
                                    } catch (Exception e) {
                                        Logger.info("ReadFlowDBHelper", "time parse error" + e.getMessage());
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Object[] objects = new Object[1];
        objects[0] = readSum;
        TaskData holder = result.result;
        // With no TaskData holder the sum is dropped and the input passes on unchanged.
        if (holder != null) {
            holder.values = objects;
        }
        return result;
    }
}
