/*
 * Requests and parses the bookfree data for one book. buildParams sends the gid, plus a trace log
 * when one exists, as one JSON "data" pair; the task serves as its own parser. parseResponse first
 * decides whether an operation banner takes the bottom slot, trying the cp banner and then the
 * video-ad banner, and pauses or feeds NovelActTaskManager to match. It then copies the free,
 * guest, membership, no-ad and VIP sections into a FreeStatus. Ad and TTS flags are written to
 * preferences along the way.
 */
package app.shelf.menu;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdConfig;
import app.novel.catalog.AdRewardManager;
import app.novel.catalog.NovelUtility;
import app.velrora.VelroRaRepository;
import app.velrora.PayParams;
import app.reader.overlay.CommonActManager;
import app.reader.overlay.NovelActBottomView;
import app.reader.overlay.NovelActTaskManager;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import prefs.NovelPrefs;

public class FreeTimeRequest extends ApiTask implements ApiRequest {
    public String gid;

    public FreeTimeRequest(String id) {
        super("bookfree", TaskType.BOOK_FREE);
        this.gid = id;
    }

    @Override
    public Object parseResponse(ApiResponse resp, ApiContext context) {
        // Null comes back when there is no response data or no novel object.
        if (resp != null && resp.data != null) {
            JSONObject joNovel = resp.data.optJSONObject("novel");
            if (joNovel != null) {
                boolean isCpBannerOn = false;
                JSONObject joCpBanner = joNovel.optJSONObject("cpbanner");
                // The cp banner wins when present and showOperationTask accepts it; a missing
                // cpbanner leaves false, so the video banner is tried next.
                if (joCpBanner == null || !NovelActBottomView.getInstance().showOperationTask(joCpBanner.optString("banner_doc"), joCpBanner.optString("androidcmd"))) {
                    isCpBannerOn = false;
                } else {
                    isCpBannerOn = true;
                }
                JSONObject joVideoReward = joNovel.optJSONObject("videoadfree");
                // startReward runs on every parse, whether or not the video banner is used.
                boolean needVideoReward = AdRewardManager.getInstance().canRead(NovelUtility.getCurrentCid());
                AdRewardManager.getInstance().startReward();
                // Video banner is tried only when no cp banner was shown, videoadfree is present
                // and canRead is true for the current chapter id.
                if (!isCpBannerOn && joVideoReward != null && needVideoReward) {
                    isCpBannerOn = NovelActBottomView.getInstance().showOperationTask(joVideoReward.optString("video_banner_doc"), joVideoReward.optString("video_androidcmd"));
                }
                // With no banner shown, showTask(0, false, "") is called and NovelActTaskManager
                // below is unpaused and given the novel object.
                if (!isCpBannerOn) {
                    NovelActBottomView.getInstance().showTask(0, false, "");
                }
                NovelActTaskManager.getInstance().setPaused(isCpBannerOn);
                if (!isCpBannerOn) {
                    NovelActTaskManager.getInstance().parseAct(joNovel);
                }
                // readerBottom acts are parsed either way and are told whether a banner holds the
                // slot.
                CommonActManager.getInstance().parseActs(joNovel.optJSONArray("readerBottom"), isCpBannerOn);
                JSONObject joBookFree = joNovel.optJSONObject("bookfree");
                JSONObject jo7DaysFree = joNovel.optJSONObject("7daysfree");
                JSONObject joGuestFree = joNovel.optJSONObject("guest1dayfree");
                JSONObject joMemberShip = joNovel.optJSONObject("membership");
                JSONObject joMembershipPlus = joNovel.optJSONObject("membershipplus");
                FreeStatus result = new FreeStatus();
                // Any exception returns the partly filled result, keeping every field set before
                // it.
                try {
                    if (joBookFree != null) {
                        // optBoolean and optString yield false and an empty string for missing
                        // keys.
                        result.isFreeForNow = joBookFree.optBoolean("is_free_for_now");
                        result.freeEndTime = joBookFree.optString("end_time");
                    }
                    if (jo7DaysFree != null) {
                        result.in7DaysFree = jo7DaysFree.optBoolean("in_7days_free");
                        result.sevenDaysToast = jo7DaysFree.optString("toast");
                        jo7DaysFree.optString("doc");
                        // Left at 0 when absent, which FreeStatusCallback treats as already past.
                        result.sevenDaysEndTime = jo7DaysFree.optLong("seven_days_end_time");
                        result.sevenDaysTxtPrefix = jo7DaysFree.optString("txt_profix");
                    }
                    if (joGuestFree != null) {
                        result.isGot = joGuestFree.optBoolean("is_got");
                        // Stored in the server's unit; FreeStatusCallback scales it by 1000.
                        result.guestEndTime = joGuestFree.optLong("end_time");
                        result.guestTitle = joGuestFree.optString("title");
                        result.guestImgUrl = joGuestFree.optString("img_url");
                        result.guestSubTitle = joGuestFree.optString("sub_title");
                        result.guestDesc = joGuestFree.optString("desc");
                        result.guestButtonDoc = joGuestFree.optString("button_doc");
                    }
                    // Any cpbanner object, shown or not, passes an empty PayParams to
                    // setPirateConfig.
                    if (joCpBanner != null) {
                        PayParams info = new PayParams("", "");
                        VelroRaRepository.INSTANCE.setPirateConfig(info);
                    }
                    if (joMemberShip != null) {
                        MembershipInfo membershipInfo = new MembershipInfo();
                        membershipInfo.toast = joMemberShip.optString("toast");
                        membershipInfo.txtPrefix = joMemberShip.optString("txt_profix");
                        membershipInfo.endTime = joMemberShip.optLong("end_time");
                        joMemberShip.optBoolean("isvip");
                        result.membership = membershipInfo;
                    }
                    JSONObject noAdAuth = joNovel.optJSONObject("noadauth");
                    if (noAdAuth != null) {
                        // is_yuewen is copied into config.flag only when both bookData and the
                        // config exist.
                        AdConfig config = AdConfig.fromJson(noAdAuth);
                        JSONObject bookData = joNovel.optJSONObject("bookData");
                        if (bookData != null && config != null) {
                            config.flag = bookData.optBoolean("is_yuewen");
                        }
                        result.noAdAuth = config;
                    }
                    // When missing, hasChapterEndAd defaults to 0 (off) and hasBarAdBanner to 1
                    // (on); only the value 1 enables either.
                    NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_can_show_chapter_end_ad", joNovel.optInt("hasChapterEndAd") == 1);
                    NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_can_show_legal_banner_ad", joNovel.optInt("hasBarAdBanner", 1) == 1);
                    // Speakers are saved as raw JSON array text only when cloud TTS is on and the
                    // array exists; otherwise the stored config stays as it was.
                    if (joNovel.optInt("cloud_tts_on") != 0) {
                        JSONArray speakersJson = joNovel.optJSONArray("speakers");
                        if (speakersJson != null) {
                            String speakers = speakersJson.toString();
                            NovelPrefs.get("NOVEL_SP_TTS").putString("key_legal_reader_tts_config", speakers);
                        }
                    }
                    if (joMembershipPlus != null) {
                        VipInfo vipInfo = new VipInfo();
                        String isVip = joMembershipPlus.optString("isVip");
                        // Only the string "1" counts as VIP; "true", "0" or a missing key give
                        // false.
                        vipInfo.isVip = "1".equals(isVip);
                        vipInfo.vipEndTime = joMembershipPlus.optInt("vipEndTime");
                        vipInfo.remainTime = joMembershipPlus.optInt("remainTime");
                        joMembershipPlus.optString("cmd");
                        vipInfo.lastVipEndTime = joMembershipPlus.optLong("lastVipEndTime");
                        result.vip = vipInfo;
                    }
                    result.giftRewardSchema = joNovel.optString("giftreward_schema");
                    return result;
                } catch (Exception e) {
                    Log.e("parse book free error", e.getMessage());
                    return result;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public ApiRequest getParser() {
        return this;
    }

    @Override
    public List buildParams() {
        List<KeyValuePair> params = new ArrayList<>(1);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("gid", this.gid);
            // trace_log is added only when buildBookKey returns non-empty text.
            if (!TextUtils.isEmpty(NovelUtility.buildBookKey())) {
                jsonParams.put("trace_log", NovelUtility.buildBookKey());
            }
        } catch (JSONException e) {
            // After a JSON error the request still goes out with whatever fields were set.
            e.printStackTrace();
        }
        // Everything travels as one pair named data holding the JSON text, e.g.
        // data={"gid":"123"}.
        params.add(new KeyValuePair("data", jsonParams.toString()));
        return params;
    }
}
