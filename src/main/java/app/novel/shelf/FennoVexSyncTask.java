/*
 * Builds the shelf cloud-sync request. Each constructor turns a source of books into NovelBookInfo
 * records through createSyncInfo and drops null models. The source is every book in BookDatabase,
 * a single model, or a list. buildPostData serializes those records as a JSON array under infos,
 * along with flags, and posts it as the single form field data. The record's fields carry values
 * unlike their names: title holds the cache key from gId, author holds lastCid, and buildPostData
 * maps each one back to a server key. parseResponse ignores the reply.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.BaseModel;
import ad.model.OnlineBookInfo;
import app.novel.ui2.Logger;
import app.novel.catalog.NovelUtility;
import app.fennovex.BookDatabase;
import app.shelf.menu.FennoVexManager;
import telrevo.TelreVoHelper;
import comment.CommentCache;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class FennoVexSyncTask extends ApiTask implements ApiRequest {

    /**
     * Sent as need_preset 1 or 0. It defaults to false, so a caller must set it before
     * buildPostData to send 1.
     */
    public boolean needPreset = false;
    public String fromAction = "";
    public final List<NovelBookInfo> syncInfos;

    public FennoVexSyncTask(String actionFrom) {
        super("shelfcloudsync", TaskType.SHELF_SYNC);
        TelreVoHelper.getAppContext();

        BookDatabase db = BookDatabase.getInstance();
        // Every stored book is converted without includeProgress, so none of these records gets
        // readProgress in sourceName.
        ArrayList<OnlineBookInfo> infos = db.getAllBooks();
        List<NovelBookInfo> list = new ArrayList<NovelBookInfo>();
        for (OnlineBookInfo info : infos) {
            NovelBookInfo novelBookInfo = createSyncInfo(info, false);
            if (novelBookInfo != null) {
                list.add(novelBookInfo);
            }
        }
        syncInfos = list;
        fromAction = actionFrom;
    }

    public FennoVexSyncTask(BaseModel model, String actionFrom) {
        super("shelfcloudsync", TaskType.SHELF_SYNC);
        List<NovelBookInfo> list = new ArrayList<NovelBookInfo>();
        // The single-model constructor copies readProgress into the record; the two-argument list
        // constructor does not.
        NovelBookInfo novelBookInfo = createSyncInfo(model, true);
        if (novelBookInfo != null) {
            list.add(novelBookInfo);
        }
        syncInfos = list;
        fromAction = actionFrom;
    }

    public FennoVexSyncTask(List<? extends BaseModel> list, String actionFrom) {
        super("shelfcloudsync", TaskType.SHELF_SYNC);
        List<NovelBookInfo> requestList = new ArrayList<NovelBookInfo>();
        for (BaseModel model : list) {
            NovelBookInfo novelBookInfo = createSyncInfo(model, false);
            if (novelBookInfo != null) {
                requestList.add(novelBookInfo);
            }
        }
        syncInfos = requestList;
        fromAction = actionFrom;
    }

    /**
     * Same as the two-argument list constructor, except that the caller chooses whether
     * readProgress is copied for every model in the list.
     */
    public FennoVexSyncTask(List<? extends BaseModel> list, String actionFrom, boolean includeProgress) {
        super("shelfcloudsync", TaskType.SHELF_SYNC);
        List<NovelBookInfo> requestList = new ArrayList<NovelBookInfo>();
        for (BaseModel model : list) {
            NovelBookInfo novelBookInfo = createSyncInfo(model, includeProgress);
            if (novelBookInfo != null) {
                requestList.add(novelBookInfo);
            }
        }
        syncInfos = requestList;
        fromAction = actionFrom;
    }

    /**
     * Returns null only for a null model; every other model yields a record. readTime and
     * operateTime are divided by 1000 before being stored.
     */
    public static NovelBookInfo createSyncInfo(BaseModel model, boolean includeProgress) {
        if (model == null) {
            return null;
        } else {
            NovelBookInfo info = new NovelBookInfo();
            info.title = CommentCache.getCacheKey(model.gId);
            info.author = model.lastCid;

            // The hijack info string is stored whole in coverUrl. When it parses as JSON, its
            // hijack_current_chapter_title becomes category, and a missing or empty title gives an
            // empty category.
            String webParams = model.getHijackInfo();
            if (!TextUtils.isEmpty(webParams)) {
                try {
                    info.coverUrl = webParams;
                    JSONObject params = new JSONObject(webParams);
                    String currentTitle = params.optString("hijack_current_chapter_title", "");
                    if (!TextUtils.isEmpty(currentTitle)) {
                        info.category = currentTitle;
                    } else {
                        info.category = "";
                    }
                } catch (JSONException e) {
                    Logger.warn("NovelCloudSyncTask");
                    info.category = webParams;
                }
            } else {
                // With empty or null hijack info, category takes that same value and coverUrl is
                // not assigned.
                info.category = webParams;
            }

            // needNew and chapterProgress are turned into strings by concatenation with the empty
            // string.
            info.chapterTitle = "" + model.needNew;
            info.readTime = model.readTime / 1000;
            info.lastChapter = "" + model.chapterProgress;
            info.imageUrl = model.operateStatus;
            info.updateTime = model.operateTime / 1000;
            // Without includeProgress, sourceName is not assigned, so book_progress carries
            // whatever the record already holds.
            if (includeProgress) {
                info.sourceName = "" + model.readProgress;
            }
            info.status = BookShelfHelper.parseIndex(model.readPosition);
            return info;
        }
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        // The reply body is not parsed. The empty string is always returned, and the sync
        // callbacks cast it to String.
        return "";
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject bookListJson = new JSONObject();
        String data = "";
        JSONArray infoArray = new JSONArray();
        try {
            // A null or empty list puts infos as null. With org.json, putting null removes the
            // key, so the payload then has no infos entry.
            if (syncInfos != null && !syncInfos.isEmpty()) {
                for (NovelBookInfo novelBookInfo : syncInfos) {
                    JSONObject obj = new JSONObject();
                    obj.put("gid", novelBookInfo.title);
                    obj.put("last_read_chapter_id", novelBookInfo.author);
                    String webParams = novelBookInfo.getCoverUrl();
                    // A non-empty hijack_chapter_id in the web params replaces the
                    // last_read_chapter_id taken from author just above. Any parse error is
                    // ignored, and the lastCid value stays.
                    if (!TextUtils.isEmpty(webParams)) {
                        try {
                            JSONObject params = new JSONObject(webParams);
                            String hijackChapterId = params.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(hijackChapterId)) {
                                obj.put("last_read_chapter_id", hijackChapterId);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    obj.put("last_read_chapter_name", novelBookInfo.category);
                    obj.put("last_read_chapter_index", novelBookInfo.status);
                    obj.put("should_show_new", novelBookInfo.chapterTitle);
                    obj.put("last_read_time", novelBookInfo.readTime);
                    obj.put("chapter_progress", novelBookInfo.lastChapter);
                    obj.put("operate_status", novelBookInfo.getImageUrl());
                    obj.put("operate_time", novelBookInfo.updateTime);
                    obj.put("book_progress", novelBookInfo.sourceName);
                    obj.put("web_params", novelBookInfo.getCoverUrl());
                    // The gid key is parsed back to a long so FennoVexManager can say whether the
                    // book is recommended. Any exception there is logged, and is_preset is sent as
                    // false.
                    long gid = NovelUtility.parseLongOrDefault(novelBookInfo.title);
                    boolean isPreset = false;
                    try {
                        isPreset = FennoVexManager.getInstance().isRecommended(gid);
                    } catch (Exception ex) {
                        Logger.error("NovelCloudSync", ex.getMessage());
                        ex.printStackTrace();
                    }
                    obj.put("is_preset", isPreset);
                    infoArray.put(obj);
                    Logger.info("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + novelBookInfo.title + " operate_status:" + novelBookInfo.getImageUrl() + " ispreset:" + isPreset);
                }
                bookListJson.put("infos", infoArray);
            } else {
                bookListJson.put("infos", null);
            }
            bookListJson.put("need_preset", needPreset ? 1 : 0);
            if (!TextUtils.isEmpty(fromAction)) {
                bookListJson.put("fromaction", fromAction);
            }
            bookListJson.put("nodataset", true);
            // On an OutOfMemoryError during serialization, data stays the empty string.
            try {
                data = bookListJson.toString();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>("data", data);
        postData.add(pair);
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
