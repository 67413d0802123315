/*
 * Requests bullet-screen and chapter-comment data for one chapter of a book, asking only for the
 * kinds switched on in the interaction preferences and sending the page positions as pn/si/ei
 * triples. parseResponse, reached because getParser returns this, reads the first result object
 * into a ListModel: items is the position list, header a DanmuConfig built from input buttons,
 * initial, operational and per-position user items, and info the chapter comment summary. The gid,
 * cid and positions given to the constructor are reused while parsing, and the finished model is
 * stored in CommentCache.cache under the chapter id before it is returned.
 */
package novel.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.novel.ui2.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

import prefs.NovelPrefs;
import comment.CommentCache;
import novel.thread.model.ListModel;
import novel.thread.model.VersionTag;
import comment.ChapterCommentData;
import danmu.DanmuConfig;
import danmu.DanmuInitData;
import danmu.DanmuInputConfig;
import danmu.DanmuItem;
import danmu.DanmuOperateData;
import danmu.DanmuUserData;

public class VariousCommentsRequest extends ApiTask implements ApiRequest {

    public String gid;
    public List positions;
    public String cid;

    /**
     * Keeps gid, cid and positions in fields because parseResponse needs them again to validate
     * and key the results.
     */
    public VariousCommentsRequest(String gid, String cid, List positions) {
        super("variouscommentslist", TaskType.READER);
        this.gid = gid;
        this.cid = cid;
        this.positions = positions;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", this.gid);
            jsonObject.put("cid", this.cid);
            JSONObject needType = new JSONObject();
            // The bulletscreen entry is requested only when KEY_DANMU_ONLINE is true; with both
            // switches off, needType is sent as an empty object.
            SharedPreferences danmuPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").preferences;
            if (danmuPrefs != null && danmuPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                JSONObject bulletscreen = new JSONObject();
                bulletscreen.put("need", "1");
                needType.put("bulletscreen", bulletscreen);
            }
            // Chapter comments are requested only when KEY_COMMENT_ONLINE is true in the same
            // preferences.
            SharedPreferences commentPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").preferences;
            if (commentPrefs != null && commentPrefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                JSONObject chaptercomment = new JSONObject();
                chaptercomment.put("need", "1");
                needType.put("chaptercomment", chaptercomment);
            }
            jsonObject.put("needType", needType);

            JSONObject posInfo = new JSONObject();
            // buildPositionArray returns null for no positions, and putting null removes the key,
            // so posInfo is then sent as an empty object.
            posInfo.put("appPageIndex", buildPositionArray(this.positions));
            jsonObject.put("posInfo", posInfo);

            payload = jsonObject.toString();
        } catch (Exception e) {
            Logger.error(e.toString());
        }

    }


    /**
     * Maps each VersionTag to string fields, e.g. kind 2, major 10, minor 15 becomes
     * {"pn":"2","si":"10","ei":"15"}; null entries are skipped, and a null or empty list gives
     * null rather than an empty array.
     */
    public static JSONArray buildPositionArray(List positions) {
        if (positions == null || positions.isEmpty()) {
            return null;
        }
        JSONArray resArr = new JSONArray();
        for (VersionTag pos : (List<VersionTag>) positions) {
            if (pos == null) {
                continue;
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("pn", "" + pos.kind);
                obj.put("si", "" + pos.major);
                obj.put("ei", "" + pos.minor);
                resArr.put(obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return resArr;
    }

    /**
     * Returns null for a null response or context or an empty result list; otherwise it always
     * builds and caches a model, even when the first result is null.
     */
    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || context == null) {
            return null;
        }
        List dataList = context.results;
        if (dataList == null || dataList.size() <= 0) {
            return null;
        }
        String gid = this.gid;
        String cid = this.cid;
        List positions = this.positions;
        JSONObject data = (JSONObject) dataList.get(0);
        ListModel listModel = new ListModel();
        listModel.items = positions;

        if (data != null) {
            {
                JSONObject jsonBulletScreen = data.optJSONObject("bulletScreen"); // bulletScreen
                // header is set only when "bulletScreen" exists, and it is set to null when gid or
                // cid is empty or there are no positions.
                if (jsonBulletScreen != null) {
                    DanmuConfig config = null;
                    if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(cid) && positions != null && !positions.isEmpty()) {
                        DanmuInputConfig inputConfig = new DanmuInputConfig();
                        JSONArray inputBtnData = jsonBulletScreen.optJSONArray("inputBtnData"); // inputBtnData
                        if (inputBtnData != null && inputBtnData.length() > 0) {
                            // The items list is created on the first element, so it stays null
                            // when "inputBtnData" is missing or empty.
                            for (int i = 0; i < inputBtnData.length(); i++) {
                                String item = inputBtnData.optString(i);
                                if (inputConfig.items == null) {
                                    inputConfig.items = new ArrayList<>();
                                }
                                inputConfig.items.add(item);
                            }
                        }

                        DanmuInitData initData = new DanmuInitData();
                        JSONArray initDataList = jsonBulletScreen.optJSONArray("initData"); // initData
                        if (initDataList != null && initDataList.length() > 0) {
                            for (int i = 0; i < initDataList.length(); i++) {
                                JSONObject initData0 = initDataList.optJSONObject(i);
                                if (initData0 != null) {
                                    DanmuItem danmuItem = new DanmuItem();
                                    // Initial items are marked type 3 and operational items type
                                    // 4.
                                    danmuItem.type = 3;

                                    danmuItem.text = initData0.optString("text");
                                    danmuItem.speed = initData0.optInt("speed");

                                    if (initData.items == null) {
                                        initData.items = new ArrayList<>();
                                    }
                                    initData.items.add(danmuItem);
                                }
                            }
                        }

                        DanmuOperateData operateData = new DanmuOperateData();
                        JSONArray operateDataList = jsonBulletScreen.optJSONArray("operateData"); // operateData
                        if (operateDataList != null && operateDataList.length() > 0) {
                            for (int i = 0; i < operateDataList.length(); i++) {
                                JSONObject operateData0 = operateDataList.optJSONObject(i);
                                if (operateData0 != null) {
                                    // strategy is overwritten by each element, so the last
                                    // non-null element wins; e.g. strategies 1 then 2 leave 2.
                                    operateData.strategy = operateData0.optInt("strategy");

                                    DanmuItem danmuItem = new DanmuItem();
                                    danmuItem.type = 4;

                                    danmuItem.text = operateData0.optString("text");
                                    danmuItem.speed = operateData0.optInt("speed");

                                    if (operateData.items == null) {
                                        operateData.items = new ArrayList<>();
                                    }
                                    operateData.items.add(danmuItem);
                                }
                            }
                        }

                        DanmuUserData userData = new DanmuUserData();
                        JSONObject userDataJSON = jsonBulletScreen.optJSONObject("userData"); // userData
                        if (userDataJSON != null) {
                            // For each position with a non-empty key, user items come from
                            // userData[key].dataList; entries with empty text are skipped.
                            for (VersionTag pos : (List<VersionTag>) positions) {
                                if (pos == null || TextUtils.isEmpty(pos.getKey())) {
                                    continue;
                                }
                                JSONObject userDataJSON0 = userDataJSON.optJSONObject(pos.getKey());
                                if (userDataJSON0 != null) {
                                    JSONArray dataList0 = userDataJSON0.optJSONArray("dataList");
                                    if (dataList0 != null && dataList0.length() > 0) {
                                        for (int i = 0; i < dataList0.length(); i++) {
                                            JSONObject item0 = dataList0.optJSONObject(i);
                                            if (item0 != null && !TextUtils.isEmpty(item0.optString("text"))) {
                                                DanmuItem danmuItem = new DanmuItem();
                                                danmuItem.text = item0.optString("text");
                                                danmuItem.speed = item0.optInt("speed");
                                                // The with methods' results are assigned back, so
                                                // the code uses the returned item rather than
                                                // counting on them to change it in place.
                                                danmuItem = danmuItem.withShowType(item0.optString("showType"));
                                                // self is true only when "self" is exactly the
                                                // string "1".
                                                danmuItem.self = "1".equals(item0.optString("self"));
                                                danmuItem = danmuItem
                                                        .withTid(item0.optString("tId"))
                                                        .withRid(item0.optString("rId"))
                                                        .withTime(item0.optString("time"))
                                                        .withUid(item0.optString("uid"));
                                                userData.addItem(pos, danmuItem, false);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Once validation passes, all four parts are set, though their item lists
                        // may still be null.
                        config = new DanmuConfig();
                        config.inputConfig = inputConfig;
                        config.initData = initData;
                        config.operateData = operateData;
                        config.userData = userData;
                    }
                    listModel.header = config;
                }
            }

            {
                JSONObject jsonChapterComment = data.optJSONObject("chapterComment"); // chapterComment
                if (jsonChapterComment != null) {
                    ChapterCommentData chapterComment = null;
                    // info becomes null when gid or cid is empty; a missing "comment_count"
                    // becomes 0.
                    if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(cid)) {
                        chapterComment = new ChapterCommentData();
                        chapterComment.count = jsonChapterComment.optInt("comment_count");
                        chapterComment.text = jsonChapterComment.optString("text");
                        chapterComment.listUrl = jsonChapterComment.optString("list_url");
                    }
                    listModel.info = chapterComment;
                }
            }
        }


        // Keyed by chapter id, so a later request for the same chapter replaces the cached model,
        // and a null cid is stored under the null key.
        String cacheKey = this.cid;
        if (CommentCache.cache == null) {
            CommentCache.cache = new HashMap<>();
        }
        CommentCache.cache.put(cacheKey, listModel);

        return listModel;
    }

    public String payload;

    @Override
    public List getParams() {
        List paramList = new ArrayList(1);
        KeyValuePair keyValuePair = new KeyValuePair("data", payload);
        paramList.add(keyValuePair);
        return paramList;
    }

    @Override
    public ApiRequest getParser() {
        return this;
    }
}
