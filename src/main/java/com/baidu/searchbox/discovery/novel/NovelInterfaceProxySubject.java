/*
 * Serves requests that arrive as JSON strings. openNovelFromJson reads a book card, records
 * reporting data, saves an online book record, builds a NovelBookInfo and opens the reader.
 * openNovelPage picks one of four activities by page type and starts it with the request fields as
 * extras. getNovelStatus looks up the saved book and returns its read, follow and chapter state as
 * JSON, falling back to buildDefaultStatus. Empty or malformed input gives false or the default
 * status rather than an exception.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config4.ClickThrottle;

import novel.pay.NovelEventReporter;

import app.novel.task.NovelDownloadManager;

import app.novel.ui2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.fennovex.BookDatabase;

import app.reader.download.NovelBookInfo;
import app.reading.progress.ReaderManager;

import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;

import ad.model.OnlineBookInfo;

import app.book.BaseBookInfo;

public class NovelInterfaceProxySubject {
    public Context context;

    public NovelInterfaceProxySubject(Context ctx) {
        this.context = ctx;
    }

    public boolean openNovelFromJson(String param) {
        if (!TextUtils.isEmpty(param)) {
            String cardInfo = "";
            try {
                JSONObject json = new JSONObject(param);
                // gid and name are required: getString throws when either is missing, and the
                // catch below returns false.
                String gid = json.getString("gid");
                long bookId = NovelUtility.parseLongOrDefault(gid);
                // A gid that does not parse to a positive number ends the request before anything
                // is recorded.
                if (bookId <= 0) {
                    return false;
                }
                String name = json.getString("name");
                String author = json.optString("author");
                String cover = json.optString("image");
                String newChapter = json.optString("newchapter");
                String novelSrc = json.optString("ctsrc");
                String cpSrc = json.optString("cpsrc");
                String cid = json.optString("cid");
                boolean isLastChapter = json.optInt("islastchapter") == 1;
                String downloadInfoStr = json.optString("downloadinfo");
                if (!TextUtils.isEmpty(downloadInfoStr)) {
                    try {
                        // downloadinfo is read as an intent URI only to take its card extra; a
                        // parse failure is logged and cardInfo stays empty.
                        cardInfo = Intent.parseUri(downloadInfoStr, 0).getStringExtra("card");
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                String free = json.optString("free");
                // Only the exact string 0 means not free; any other value, including a missing
                // field, becomes 1.
                String freeFlag = TextUtils.equals(free, "0") ? "0" : "1";
                String slog = json.optString("slog");
                NovelEventReporter.putExtra("" + bookId, slog);
                String query = json.optString("query");
                String updateTime = json.optString("updateTime", "0");
                NovelEventReporter.value = query;
                if (slog != null) {
                    // A slog that fails to parse is logged and does not stop the book from
                    // opening.
                    try {
                        JSONObject jsonObject = new JSONObject(slog);
                        String source = ClickThrottle.extractPage(slog, "novel");
                        NovelEventReporter.setFrom("novel");
                        NovelEventReporter.setSource(source);
                        ClickThrottle.reportReaderEvent(source, jsonObject.optInt("flag", 0), gid);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                BaseBookInfo book = BookDatabase.getInstance().getBook(bookId);
                // Books not on the shelf open with type 2 and no saved read position; shelf books
                // resume from their stored position.
                int shelfBookType = 2;
                String chapterKey = null;
                if (book != null) {
                    shelfBookType = book.type;
                    chapterKey = book.readPosition;
                }
                OnlineBookInfo online = new OnlineBookInfo();
                online.gId = bookId;
                online.novelName = name;
                online.latestChapter = newChapter;
                online.novelSrc = cpSrc;
                online.coverUrl = cover;
                online.downloadInfo = downloadInfoStr;
                online.free = freeFlag;
                BookDatabase.getInstance().saveBook(online);
                long timestamp = NovelUtility.parseLongOrDefault(updateTime);
                NovelBookInfo info = new NovelBookInfo(gid, name, shelfBookType, freeFlag, chapterKey, cid, cpSrc, cid, novelSrc, author, cover, newChapter, timestamp);
                info.cardInfo = cardInfo;
                info.downloadInfo = downloadInfoStr;
                info.gotoLast = isLastChapter;
                info.json = info.toJson2();
                info.slog = slog;
                // The download manager keeps this info as shared state, set before the reader
                // callbacks are initialised and the reader is opened.
                BookDownloadManager.getInstance().downloadInfo = info;
                NovelUtility.initReaderCallbacks();
                ReaderManager.getInstance(this.context).openBookInFbReader(this.context, info, false);
                // Returns true once the reader is asked to open, without checking the result of
                // that call.
                return true;
            } catch (JSONException e2) {
                Logger.log(e2);
            }
        }
        return false;
    }

    public boolean openNovelPage(String params) {
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(params);
            // url, method, args, title and needParams are required; a missing one throws and the
            // method returns false.
            String url = json.getString("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String slidable = json.optString("slidable");
            String method = json.getString("method");
            String args = json.getString("args");
            String title = json.getString("title");
            String needParams = json.getString("needParams");
            String pagetype = json.optString("pagetype");
            String page = json.optString("slog");
            Intent intent = null;
            // Page types 0 to 3 each select one activity; any other or missing value returns false
            // without starting anything.
            if (TextUtils.equals(pagetype, "0")) {
                intent = new Intent(this.context, DiscoveryNovelSecondActivity.class);
            } else if (TextUtils.equals(pagetype, "1")) {
                intent = new Intent(this.context, DiscoveryNovelDetailActivity.class);
            } else if (TextUtils.equals(pagetype, "2")) {
                intent = new Intent(this.context, DiscoveryNovelSearchResultActivity.class);
            } else if (TextUtils.equals(pagetype, "3")) {
                intent = new Intent(this.context, DiscoveryNovelSpecialActivity.class);
            }
            if (intent == null) {
                return false;
            }
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", method);
            intent.putExtra("key_request_postdata", args);
            intent.putExtra("key_novel_title", title);
            // Passed as a boolean, true only for the string 1.
            intent.putExtra("key_need_params", TextUtils.equals(needParams, "1"));
            intent.putExtra("slidable", slidable);
            intent.putExtra("page", page == null ? "" : page);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.context.startActivity(intent);
            return true;
        } catch (JSONException e) {
            Logger.log(e);
            return false;
        }
    }

    public String getNovelStatus(String params) {
        if (TextUtils.isEmpty(params)) {
            return buildDefaultStatus();
        }
        try {
            JSONObject json = new JSONObject(params);
            String gid = json.getString("gid");
            String type = json.optString("book_type");
            // Rejects ids with signs or other non-digit characters before parsing.
            if (!TextUtils.isDigitsOnly(gid)) {
                return buildDefaultStatus();
            }
            long gidLong = NovelUtility.parseLongOrDefault(gid);
            if (gidLong <= 0) {
                return buildDefaultStatus();
            }
            OnlineBookInfo book = BookDatabase.getInstance().getBook(gidLong);
            if (book == null) {
                // For a pirated book not yet saved, a download is requested with an empty cid, yet
                // the caller still gets the default status.
                if ("pirated".equals(type)) {
                    NovelDownloadManager.requestDownload(gid, "");
                }
                return buildDefaultStatus();
            }
            JSONObject jsonObject = new JSONObject();
            String chapter = book.currentChapter2;
            String cid = book.getCid();
            String chapterKey = book.readPosition;
            int chapterIndex = -1;
            // Keys of the form "rps:<index>_<...>" carry the chapter index
            if (!TextUtils.isEmpty(chapterKey) && chapterKey.startsWith("rps:")) {
                // Example: rps:12_345 splits into 12 and 345, giving index 12; rps:12 or rps:1_2_3
                // do not split into two parts and keep -1; rps:a_b fails to parse and keeps -1.
                String parseKey = chapterKey.substring("rps:".length());
                String[] dataArr = parseKey.split("_");
                if (dataArr != null && dataArr.length == 2) {
                    try {
                        chapterIndex = Integer.valueOf(dataArr[0]);
                    } catch (NumberFormatException e) {
                        Logger.log(e);
                        chapterIndex = -1;
                    }
                }
            }
            // A negative progress reports unread; zero or more reports read.
            int read = book.readProgress.floatValue() < 0.0f ? 0 : 1;
            String follow = "0";
            // Types 0 and 1 report follow as 1; all others report 0.
            if (book.type == 1 || book.type == 0) {
                follow = "1";
            }
            jsonObject.put("read", read);
            jsonObject.put("curentChapter", chapter);
            jsonObject.put("follow", follow);
            jsonObject.put("cid", cid);
            // chapterIndex is written only when a valid index was parsed, so callers must allow it
            // to be absent.
            if (chapterIndex >= 0) {
                jsonObject.put("chapterIndex", chapterIndex);
            }
            if ("pirated".equals(type)) {
                NovelDownloadManager.requestDownload(gid, cid);
            }
            return jsonObject.toString();
        } catch (JSONException e3) {
            Logger.log(e3);
            return buildDefaultStatus();
        }
    }

    /**
     * Fallback for every failure path; it carries no cid or chapterIndex, and read is the string 0
     * here while getNovelStatus writes read as an integer.
     */
    public final String buildDefaultStatus() {
        String defaultStatus = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("read", "0");
            jsonObject.put("follow", "0");
            jsonObject.put("curentChapter", "");
            defaultStatus = jsonObject.toString();
            return defaultStatus;
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the empty string is returned instead of JSON.
            return defaultStatus;
        }
    }
}
