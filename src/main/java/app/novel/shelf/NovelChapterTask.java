/*
 * Fetches one chapter's content from the "content" API and turns the reply into a NovelBonusModel.
 * buildPostData sends the book id, content source, chapter id and direction, plus optional read
 * mode, from-action and auto-buy values, as one JSON "data" field. It also adds the need-buy value
 * PayManager holds for this chapter. parseResponse reads the first result object and fills the
 * model. Along the way it writes many side results into shared state: the auto-buy flag map,
 * reader permission stats, TTS reward and multi-role caches, membership state and several
 * preference stores. When direction is set, it also attaches the catalog found under novel →
 * chapter in the same response.
 */
package app.novel.shelf;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.CatalogBook;
import app.novel.catalog.MembershipUtils;
import app.novel.catalog.NovelUtility;
import app.novel.download2.NovelDownloadDataManager;
import app.novel.ui2.Logger;
import novel.pay.PayManager;
import prefs.NovelPrefs;
import app.reader.download.buy.NovelBonusModel;
import app.reader.overlay.ReaderPvStats;
import app.tts.cache.TtsMultiRolesCache;
import app.tts.cache.TtsRewardCache;
import app.tts.model.TtsMultiRolesInfo;
import app.tts.model.TtsRewardInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import text.StringUtils;

/**
 * 在线章节抓取任务
 */
public class NovelChapterTask extends ApiTask implements ApiRequest {

    public final String cid;

    public final long gid;

    public final String ctsrc;

    /**
     * Sent as dir "1" or "0". When true, parseResponse also reads the catalog block from the
     * response.
     */
    public final boolean direction;

    /**
     * Optional request fields. fromAction is sent only when non-null, readMode only when zero or
     * more (so the default -1 omits it), and autoBuy only when non-empty.
     */
    public String fromAction = null;

    public int readMode = -1;

    public String autoBuy;


    /**
     * gid, ctsrc, cid and direction are fixed at construction. The optional public fields must be
     * set before buildPostData runs to take effect.
     */
    public NovelChapterTask(final long gid, String ctsrc, String cid, boolean direction) {
        super("content", TaskType.CONTENT);
        this.gid = gid;
        this.cid = cid;
        this.ctsrc = ctsrc;
        this.direction = direction;
    }


    /**
     * Returns null when response or task is null, or when the task has no results. Otherwise it
     * returns the model built from the first result, which stays null if that element is null.
     */
    @Override
    public Object parseResponse(final ApiResponse response, final ApiContext task) {
        if ((response != null) && (task != null)) {
            final List results = task.results;
            NovelBonusModel model = null;
            if ((results != null) && (results.size() > 0)) {
                JSONObject jsonObject = (JSONObject) results.get(0);
                try {
                    if (jsonObject!=null){
                        // Writes the request's cid into the first result. The cast below fetches
                        // the same object, so the cid the model reads later is this task's cid,
                        // not one from the server. A null cid removes the key, and the model then
                        // reads an empty string.
                        jsonObject.put("cid", cid);
                        Logger.debug("NovelReaderPvUtils", "content response:"+jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // String.valueOf of a long is never empty, so the gid-keyed TTS block below always
                // has a key to write under.
                final String extraGid = String.valueOf(gid);
                JSONObject jsonObj = (JSONObject) results.get(0);
                if (jsonObj != null) {
                    model = new NovelBonusModel(jsonObj.optString("title"), jsonObj.optString("content"),
                            jsonObj.optString("ctsrc"));
                    model.setAdSourceType(jsonObj.optString("ad_source_type"));
                    // Defaults when fields are missing: encrypt "0", status_code 100, freq 0 and
                    // is_cdn false. Other numeric fields fall back to 0 and strings to empty
                    // through optInt and optString.
                    model.setEncrypt(jsonObj.optString("encrypt", "0"));
                    model.setStatusCode(jsonObj.optInt("status_code", 100));
                    model.setFreq(jsonObj.optInt("freq", 0));
                    model.setAdFreqType(jsonObj.optString("ad_freq_type"));
                    model.setAdFreq(jsonObj.optInt("ad_freq"));
                    model.setCdn(jsonObj.optBoolean("is_cdn", false));
                    model.setContentUrl(jsonObj.optString("content_url"));
                    model.setExpireTime(jsonObj.optInt("expire_time"));
                    model.setPreviewContentUrl(jsonObj.optString("preview_content_url"));
                    model.setAutoBuySetting(jsonObj.optInt("show_autobuy_setting"));
                    model.setAutoBuy(jsonObj.optInt("autobuy"));
                    model.setRange(jsonObj.optString("range"));
                    model.setPermissionType(jsonObj.optInt("permission_type"));
                    model.setBuyInfo(jsonObj.optString("buy_info"));
                    model.setBonusInfo(jsonObj.optString("bonus_info"));
                    String sevenDaysFreeStr = jsonObj.optString("seven_days_free_info");
                    // The raw seven_days_free_info string is kept and its is_7days_free flag read
                    // from it. An empty value clears both; an unparsable one is logged and leaves
                    // both unset on the new model.
                    if (TextUtils.isEmpty(sevenDaysFreeStr)) {
                        model.setSevenDaysFreeInfo(null);
                        model.setSevenDaysFree(false);
                    } else {
                        try {
                            JSONObject freeInfoObject = new JSONObject(sevenDaysFreeStr);
                            boolean is_7days_free = freeInfoObject.optBoolean("is_7days_free");
                            model.setSevenDaysFreeInfo(sevenDaysFreeStr);
                            model.setSevenDaysFree(is_7days_free);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    model.setIntervalDoc(jsonObj.optString("interval_doc"));
                    model.setIntervalBtnDoc(jsonObj.optString("interval_btn_doc"));
                    //阅读页章节对应公开版权状态
                    model.setPublicStatus(jsonObj.optInt("public_status"));
                    model.setCid(jsonObj.optString("cid"));
                    // Records per chapter whether permission_type equals 3 in the shared auto-buy
                    // flag map. For example, permission_type 3 stores true and 1 stores false. A
                    // null map skips the update.
                    if (!TextUtils.isEmpty(model.getCid())) {
                        String permCid = model.getCid();
                        boolean autoBuyPermission = model.getPermissionType() == 3;
                        HashMap cidAutoBuyMap = NovelDownloadDataManager.autoBuyFlags;
                        if (cidAutoBuyMap != null) {
                            cidAutoBuyMap.put(permCid, autoBuyPermission);
                        }
                    }
                    model.setPermissionSource(jsonObj.optString("permission_source"));
                    // Overwrites the shared membership state's sourceId on every chapter reply,
                    // with an empty string when the field is absent.
                    MembershipUtils.DEFAULT_STATE.sourceId = jsonObj.optString("membership");
                    model.setCid(jsonObj.optString("cid"));
                    // interval_time defaults to -1 when missing, unlike the other numeric fields,
                    // which default to 0.
                    int interval = jsonObj.optInt("interval_time", -1);
                    model.setIntervalTime(interval);

                    // Negative font levels are clamped to 0 before being stored on the model and
                    // saved. For example, -2 becomes 0 and 3 stays 3; a missing field reads 0.
                    int optInt = jsonObj.optInt("font_level");
                    int readLevel = optInt < 0 ? 0 : optInt;
                    model.setFontLevel(readLevel);
                    NovelUtility.saveFontLevel(readLevel);


                    // The cid-to-permission mapping is recorded only when the map exists and both
                    // values are non-empty. An empty permission source therefore never overwrites
                    // an earlier entry.
                    ReaderPvStats readerPvStats = ReaderPvStats.getInstance();
                    // These locals shadow the task's own cid field; from here on, cid means the
                    // model's cid.
                    String cid = model.cid;
                    String permissionSource = model.permissionSource;
                    //noinspection ConstantConditions
                    if ((readerPvStats.permissionMap != null) && !TextUtils.isEmpty(cid)
                            && !TextUtils.isEmpty(permissionSource)) {
                        Logger.info("NovelReaderPvUtils", "putPermSource cid = " + cid
                                + ", permission = " + permissionSource);
                        readerPvStats.permissionMap.put(cid, permissionSource);
                    }
                    Logger.debug("NovelReaderPvUtils", "put" + " cid2permission: cid = " + model.cid + ", permsource = " + model.permissionSource);

                    // Monthly ad texts are set only when ad_monthly_data is an object; otherwise
                    // the model keeps its own values.
                    JSONObject jsonObject2 = jsonObj.optJSONObject("ad_monthly_data");
                    if (jsonObject2 != null) {
                        model.setMonthlyTitle(jsonObject2.optString("title"));
                        model.setMonthlyDesc(jsonObject2.optString("desc"));
                        model.setMonthlyBtnText(jsonObject2.optString("btn_txt"));
                    }
                    //奖励信息存本地
                    JSONObject jiliObject = jsonObj.optJSONObject("reward_info");
                    // The reward_info object is stored whole as a JSON string in the reader
                    // preferences. A reply without it leaves the previously stored text in place.
                    if (jiliObject != null) {
                        NovelPrefs.open("NOVEL_SP_READER").putString("key_legal_content_jili_text_data", jiliObject.toString());
                    }

                    //tts看视频赠送有声书时长
                    JSONObject ttsRewardInfoObject = jsonObj.optJSONObject("tts_reward_info");
                    String bookId = model.getCid();
                    TtsRewardInfo ttsRewardInfo = null;
                    if (ttsRewardInfoObject != null) {
                        ttsRewardInfo = new TtsRewardInfo();
                        ttsRewardInfo.title = ttsRewardInfoObject.optString("title");
                        ttsRewardInfo.noTimeTitle = ttsRewardInfoObject.optString("notime_title");
                        ttsRewardInfo.content = ttsRewardInfoObject.optString("content");
                        ttsRewardInfo.noVipBtn = ttsRewardInfoObject.optString("no_vip_btn");
                        ttsRewardInfo.vipBtn = ttsRewardInfoObject.optString("vip_btn");
                        ttsRewardInfoObject.optString("close_btn");
                        ttsRewardInfoObject.optString("no_materiel_toast");
                        ttsRewardInfo.repopupSoundTip = ttsRewardInfoObject.optString("repopup_sound_tip");
                        ttsRewardInfoObject.optString("vip_schema");
                        // reward_num and retry_num arrive as strings. A missing or non-numeric
                        // value makes the parse throw NumberFormatException, which is logged and
                        // leaves that field unset.
                        try {
                            long timeMS = Long.parseLong(ttsRewardInfoObject.optString("reward_num"));
                            ttsRewardInfo.rewardNum = timeMS;
                        } catch (Exception nfe) {
                            Logger.logException(nfe);
                        }

                        try {
                            String retryNumStr = ttsRewardInfoObject.optString("retry_num");
                            int retryNum = Integer.parseInt(retryNumStr);
                            ttsRewardInfo.retryNum = retryNum;
                        } catch (Exception nfe) {
                            Logger.logException(nfe);
                        }
                    }

                    // The put is called even when ttsRewardInfo is null, that is when the reply
                    // had no tts_reward_info object.
                    if (TtsRewardCache.rewardMap != null && !TextUtils.isEmpty(bookId)) {
                        TtsRewardCache.rewardMap.put(bookId, ttsRewardInfo);
                    }
                    //tts多角色
                    JSONObject infoObj = jsonObj.optJSONObject("tts_multiroles_info");
                    bookId = model.getCid();
                    TtsMultiRolesInfo ttsMultiRolesInfo = null;
                    if (infoObj != null) {
                        ttsMultiRolesInfo = new TtsMultiRolesInfo();
                        String suport = infoObj.optString("support_multiroles");
                        // Only the string "1" enables multi-role support. Any other value sets
                        // ttsMultiRolesInfo back to null, so an unsupported object is cached the
                        // same way as a missing one.
                        boolean supportMultiRoles = "1".equals(suport);
                        if (supportMultiRoles) {
                            ttsMultiRolesInfo.supportMultiRoles = supportMultiRoles;
                            JSONObject mRewardVipPopUp = infoObj.optJSONObject("rewardad_vip_popup");
                            if (mRewardVipPopUp != null) {
                                ttsMultiRolesInfo.rewardVipTitle = mRewardVipPopUp.optString("title");
                                ttsMultiRolesInfo.rewardVipDesc = mRewardVipPopUp.optString("desc");
                                ttsMultiRolesInfo.rewardVipRewardBtn = mRewardVipPopUp.optString("reward_btn");
                                ttsMultiRolesInfo.rewardVipBtn = mRewardVipPopUp.optString("vip_btn");
                            }
                            JSONObject mVipPopUp = infoObj.optJSONObject("vip_popup");
                            if (mVipPopUp != null) {
                                ttsMultiRolesInfo.vipTitle = mVipPopUp.optString("title");
                                ttsMultiRolesInfo.vipDesc = mVipPopUp.optString("desc");
                                ttsMultiRolesInfo.vipBtn = mVipPopUp.optString("vip_btn");
                            }
                            infoObj.optString("vip_schema");
                            try {
                                String freeTotalTimeStr = infoObj.optString("free_num");
                                long freeTotalTime = Long.parseLong(freeTotalTimeStr);
                                ttsMultiRolesInfo.freeNum = freeTotalTime;

                                // Each parsed total is also saved to the reader preferences.
                                // Because the save follows the parse, a bad value skips both the
                                // field and the preference.
                                NovelPrefs.open("NOVEL_SP_READER").putLong("key_tts_multi_free_total_left_time", freeTotalTime);
                            } catch (Exception nfe) {
                                Logger.logException(nfe);
                            }
                            try {
                                String rewardTotalTimeStr = infoObj.optString("reward_num");
                                long rewardTotalTime = Long.parseLong(rewardTotalTimeStr);
                                ttsMultiRolesInfo.rewardNum = rewardTotalTime;
                                NovelPrefs.open("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", rewardTotalTime);
                            } catch (Exception nfe) {
                                Logger.logException(nfe);
                            }
                            try {
                                String maxNumStr = infoObj.optString("retry_num");
                                int maxNum = Integer.parseInt(maxNumStr);
                                ttsMultiRolesInfo.retryNum = maxNum;
                            } catch (Exception nfe) {
                                Logger.logException(nfe);
                            }
                        } else {
                            ttsMultiRolesInfo = null;
                        }
                    }

                    if (TtsMultiRolesCache.rolesMap != null && !TextUtils.isEmpty(bookId)) {
                        TtsMultiRolesCache.rolesMap.put(bookId, ttsMultiRolesInfo);
                    }

                    // reward_thanks is padded with the same run of spaces on both sides and stored
                    // under a key suffixed with NovelUtility's current book id, not this task's
                    // gid. An empty value keeps the earlier entry.
                    String rewardThankShowContent = jsonObj.optString("reward_thanks");
                    if (!TextUtils.isEmpty(rewardThankShowContent)) {
                        NovelPrefs.open("NOVEL_SP_READER")
                                .putString("key_gift_reward_thanks_content" + NovelUtility.getCurrentBookId(),
                                        "         " + rewardThankShowContent + "         ");
                    }
                    try {
                        // Both flags are rewritten on every reply and are true only for a value of
                        // 1; a missing field reads 0 and turns the feature off.
                        NovelPrefs.open("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_ONLINE",
                                jsonObj.optInt("bullet_screen_is_open") == 1);
                        NovelPrefs.open("NOVEL_SP_HUDONG").putBoolean("KEY_COMMENT_ONLINE",
                                jsonObj.optInt("comment_is_open") == 1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //解析会员信息
                    JSONObject jsonObjectM = jsonObj.optJSONObject("membershipInfo");
                    if (jsonObjectM != null) {
                        MembershipUtils.DEFAULT_STATE.chapterIndex = jsonObjectM.optInt("isVip");
                        MembershipUtils.DEFAULT_STATE.pageIndex = jsonObjectM.optInt("curVipSource");
                    }
                    //解析tts是否禁用
                    JSONObject jsonObjectTts = jsonObj.optJSONObject("tts_info");
                    if (jsonObjectTts != null) {
                        String ttsState = jsonObjectTts.optString("is_forbid");
                        String ttsMsg = jsonObjectTts.optString("text");
                        if (!TextUtils.isEmpty(extraGid)) {

                            SharedPreferences preferences = NovelPrefs.open("NOVEL_SP_BOOK_DATA").preferences;
                            String data = "";
                            if (preferences != null) {
                                data = preferences.getString("key_book_data", "");
                            }
                            try {
                                JSONObject jsonObjData = null;
                                if (!TextUtils.isEmpty(data)) {
                                    // If the stored string is not valid JSON, this constructor
                                    // throws, nothing is written back and the stored value stays
                                    // as it was.
                                    jsonObjData = new JSONObject(data);
                                }
                                if (jsonObjData == null) {
                                    jsonObjData = new JSONObject();
                                }

                                JSONObject jsonData = jsonObjData.optJSONObject(extraGid);
                                try {
                                    if (jsonData == null) {
                                        jsonData = new JSONObject();
                                    }
                                    if (!TextUtils.isEmpty(extraGid)) {
                                        jsonData.put("gid", extraGid);
                                    }
                                    // Empty values are not written, so a reply without them keeps
                                    // the earlier stored flag and text for this gid.
                                    if (!TextUtils.isEmpty(ttsState)) {
                                        jsonData.put("is_forbid_tts", ttsState);
                                    }
                                    if (!TextUtils.isEmpty(ttsMsg)) {
                                        jsonData.put("forbid_tts_text", ttsMsg);
                                    }
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                }
                                jsonObjData.put(extraGid, jsonData);
                                NovelPrefs.open("NOVEL_SP_BOOK_DATA").putString("key_book_data",
                                        jsonObjData.toString());
                            } catch (Exception ne) {
                                ne.printStackTrace();
                            }
                        }


                    }
                }

                // With direction set, the catalog is read from the response's separate novel →
                // chapter context, and its first result becomes the model's CatalogBook.
                if (direction) {
                    ApiContext apiContext = response.find("novel", "chapter");
                    if (apiContext != null) {
                        final List results2 = apiContext.results;
                        if ((results2 != null) && (results2.size() > 0)) {
                            model.setCatalogBook(CatalogBook.fromJson((JSONObject) results2.get(0)));
                        }
                    }
                }
                return model;
            }
        }
        return null;
    }


    @Override
    public List buildPostData() {
        // All parameters travel as one JSON string in a single "data" form field.
        final List<KeyValuePair> params = new ArrayList<KeyValuePair>(1);
        final JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("ctsrc", ctsrc);
            // A null cid is sent as an empty string rather than omitted.
            data.put("cid", cid == null ? "" : cid);
            data.put("dir", direction ? "1" : "0");
            if (this.fromAction != null) {
                data.put("fromaction", fromAction);
            }
            if (this.readMode >= 0) {
                data.put("readmode", readMode);
            }
            if (!TextUtils.isEmpty(autoBuy)) {
                data.put("autobuy", autoBuy);
            }
            // trace_log is added only when the book key is non-empty. buildBookKey is called
            // twice, once for the test and once for the value.
            if (!TextUtils.isEmpty(NovelUtility.buildBookKey())) {
                data.put("trace_log", NovelUtility.buildBookKey());
            }
            // need_buy_info is the Integer PayManager holds for this cid, or 0 when the values or
            // the entry are missing. For example, a stored 1 sends 1.
            PayManager payManager = PayManager.getInstance();
            ContentValues needBuyValues = payManager.needBuyValues;
            data.put("need_buy_info", needBuyValues != null && needBuyValues.get(cid) != null
                    ? ((Integer) payManager.needBuyValues.get(cid)).intValue() : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ApiTask.logEnabled) {
            StringUtils.logJson(data, StringUtils.builderOf("post data: "), "NovelChapterTask");
        }
        final String raw = data.toString();
        params.add(new KeyValuePair("data", raw));
        return params;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }

}
