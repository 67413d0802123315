/*
 * Sends one statistics event per listening-screen action through NovelStatUtils, each with fixed
 * strings for its fields. A few methods pick the label from state: pay-page clicks add _vip when
 * the current chapter has content, timing and speed indexes map to fixed labels, and the
 * multi-role toggle sends a second on or off event. getToneName reads the selected tone JSON from
 * ConfigStore, and mapToneKey turns it into the label ReaderFlowStat stores as source. reportAd
 * gathers the book, chapter and cached ad source for a separate ad event.
 */
package tts;

import java.util.HashMap;
import java.util.Map;

import app.velrora.BookCacheEntry;
import app.velrora.VelroRaRepository;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import bus.ConfigStore;

import novel.voice.ReaderState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听书点击统计
 */
public class TtsClickTracker {
    public static TtsClickTracker instance;

    /**
     * Created on first use, with the null check repeated under the class lock.
     */
    public static TtsClickTracker getInstance() {
        if (instance == null) {
            synchronized (TtsClickTracker.class) {
                if (instance == null)
                    instance = new TtsClickTracker();
            }
        }
        return instance;
    }

    public void clickDetailTts(String bookId, String chapterId) {
        // Both detail events pass the book and chapter ids through with the flag true, unlike the
        // reader_setting clicks below.
        NovelStatUtils.sendGenuineStatEvent("novel", "click", "detail", "detail_tts", bookId, chapterId, true, null);
    }

    public void clickGoBook() {
        // All reader_setting events go through sendStatEventWithExt with first argument 753,
        // reader_setting and novel, and differ only in action, label and optional ext.
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_qushucheng", "novel", null, null);
    }

    public void clickCatalog() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_mulu", "novel", null, null);
    }

    public void clickSwitchVoice() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_huanyihuan", "novel", null, null);
    }

    public void clickMultiRole(String isOpen) {
        // The generic tts_duojuese click is always sent first, followed by the on or off label.
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_duojuese", "novel", null, null);

        String prefix = "on_AIrole";
        try {
            // parseBoolean does not throw and is true only for "true" in any letter case, so null
            // or "yes" reports off_AIrole.
            boolean open = Boolean.parseBoolean(isOpen);
            if (!open) {
                prefix = "off_AIrole";
            }
        } catch (Exception e) {

        }
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", prefix, "novel", null, null);
    }

    public void clickDiscountPage() {
        // hasChapterContent selects the _vip label, so yhpage becomes yhpage_vip; clickAutoPay and
        // clickPayChapter apply the same rule.
        boolean isVoiceing = ReaderState.getInstance().hasChapterContent();
        String text = "yhpage";
        if (isVoiceing) {
            text = "yhpage_vip";
        }
        // Payment events use sendBookStat1022 with chapterbuy_tts and paynovel ahead of the label.
        NovelStatUtils.sendBookStat1022("novel", "click", "chapterbuy_tts", "paynovel", text, null, null, null);
    }

    public void clickAutoPay() {
        boolean isVoiceing = ReaderState.getInstance().hasChapterContent();
        String text = "autopay";
        if (isVoiceing) {
            text = "autopay_vip";
        }
        NovelStatUtils.sendBookStat1022("novel", "click", "chapterbuy_tts", "paynovel", text, null, null, null);
    }

    public void clickPayChapter() {
        boolean isVoiceing = ReaderState.getInstance().hasChapterContent();
        String text = "paychapter";
        if (isVoiceing) {
            text = "paychapter_vip";
        }
        NovelStatUtils.sendBookStat1022("novel", "click", "chapterbuy_tts", "paynovel", text, null, null, null);
    }

    public void clickMultiPurchaseDetail() {
        // Same shape as clickMultiPurchase, with the fixed label discount_detail.
        NovelStatUtils.sendBookStat1022("novel", "click", "chapter_purchase_tts", "multi_purchase", "discount_detail", null, null, null);
    }

    public void clickLogon() {
        // The logon label has no _vip variant.
        NovelStatUtils.sendBookStat1022("novel", "click", "chapterbuy_tts", "paynovel", "logon", null, null, null);
    }

    public void clickCatalogItem() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_mulu_dianji", "novel", null, null);
    }

    public void clickCatalogReverse() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_mulu_daoxu", "novel", null, null);
    }

    public void clickCloseCatalog() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_mulu_guanbi", "novel", null, null);
    }

    public void clickPrevChapter() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_shangyizhang", "novel", null, null);
    }

    public void clickNextChapter() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_xiayizhang", "novel", null, null);
    }

    public void clickTimingOption(String data) {
        String bookId = null;
        // default sits beside case "0", so any unmatched index such as "9" reports timing_no_tts;
        // "1" reports timing_benzhang, and "2" to "6" map to the numbered labels.
        switch (data) {
            default:
            case "0":
                bookId = "timing_no_tts";
                break;
            case "1":
                bookId = "timing_benzhang";
                break;
            case "2":
                bookId = "timing15_tts";
                break;
            case "3":
                bookId = "timing30_tts";
                break;
            case "4":
                bookId = "timing60_tts";
                break;
            case "5":
                bookId = "timing90_tts";
                break;
            case "6":
                bookId = "timing200_tts";
                break;
        }
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", bookId, "novel", null, null);
    }


    public void clickPause() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_zanting", "novel", null, null);
    }

    public void clickPlay() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_bofang", "novel", null, null);
    }

    public void clickSpeed() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_yusu", "novel", null, null);
    }

    public void clickTone() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_yinse", "novel", null, null);
    }

    public void clickPopupVip() {
        NovelStatUtils.sendBookStat1022("novel", "click", "tts_popup", null, "vip", null, null, null);
    }

    public void clickVip() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_vip", "novel", null, null);
    }

    public String getToneName() {
        // The selected tone comes back as a JSON string under READER_GET_TONE_SELECTED_INFO.
        Object object = ConfigStore.getInstance().query("READER_GET_TONE_SELECTED_INFO", null);
        String value = object.toString();
        try {
            JSONObject jsonObject = new JSONObject(value);
            // optString yields an empty string for a missing field, which mapToneKey handles like
            // any unmatched value.
            String quality = jsonObject.optString("quality");
            String choose = jsonObject.optString("choose");
            String keyName = mapToneKey(quality, choose);
            return keyName;
        } catch (JSONException e) {
            // Malformed JSON is logged and null is returned, which startFlow and SourceUpdateTask
            // skip.
            e.printStackTrace();
        }
        return null;
    }

    public String mapToneKey(String quality,String choose){
        // off_select_man is kept when quality is neither "2" nor "0" and choose matches no case.
        String name = "off_select_man";
        // Example: quality "2" gives on_AIrole whatever choose is; quality "0" with choose "2"
        // gives on_qinggan_man; quality "1" with choose "2" gives off_standard_man.
        if ("2".equals(quality)) {
            name = "on_AIrole";
        } else if ("0".equals(quality)) {
            switch (choose) {
                case "0":
                // Under quality "0", an unmatched choose, including an empty one, falls to
                // on_select_man.
                default:
                    name = "on_select_man";
                    break;
                case "1":
                    name = "on_sweet_woman";
                    break;
                case "2":
                    name = "on_qinggan_man";
                    break;
                case "3":
                    name = "on_standard_woman";
                    break;
            }
        } else {
            switch (choose) {
                case "0":
                    name = "off_select_man";
                    break;
                case "1":
                    name = "off_sweet_woman";
                    break;
                case "2":
                    name = "off_standard_man";
                    break;
                case "3":
                    name = "off_standard_woman";
                    break;
            }
        }

        return name;
    }

    public void clickToneSpeed() {
        // getSpeedSelected is turned into a string so it can be switched on like the timing index.
        String data = String.valueOf(ReaderState.getInstance().getSpeedSelected());
        String bookId = null;
        switch (data) {
            // Indexes "0" to "6" map to tts_tone_speed_3 through tts_tone_speed_9, the suffix
            // being the index plus 3 (index 2 gives tts_tone_speed_5); anything else reports
            // tts_tone_speed_3.
            default:
            case "0":
                bookId = "tts_tone_speed_3";
                break;
            case "1":
                bookId = "tts_tone_speed_4";
                break;
            case "2":
                bookId = "tts_tone_speed_5";
                break;
            case "3":
                bookId = "tts_tone_speed_6";
                break;
            case "4":
                bookId = "tts_tone_speed_7";
                break;
            case "5":
                bookId = "tts_tone_speed_8";
                break;
            case "6":
                bookId = "tts_tone_speed_9";
                break;
        }
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", bookId, "novel", null, null);
    }

    public void clickCloseTone() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_yinse_guanbi", "novel", null, null);
    }

    public void clickCloseSpeed() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_yusu_guanbi", "novel", null, null);
    }

    public void clickOpenTts(String gid) {
        JSONObject object = new JSONObject();
        try {
            // Putting a null gid removes the key, so the ext then is {}.
            object.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this reader_setting click passes an ext: the gid wrapped as a JSON string.
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "open_tts", "novel", null, object.toString());
    }


    public void clickViewOriginal() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_chakanyuanwen", "novel", null, null);
    }

    public void clickTiming() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "timing_tts", "novel", null, null);
    }

    public void clickRecommend() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_tuijian", "novel", null, null);
    }

    public void clickGoBookshelf() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_qushujia", "novel", null, null);
    }

    public void clickJoinBookshelf() {
        NovelStatUtils.sendStatEventWithExt("753", "click", "reader_setting", "tts_jiarushujia", "novel", null, null);
    }

    public void clickMultiPurchase(String from) {
        // from is passed through as the label, as in showMultiPurchaseFrom.
        NovelStatUtils.sendBookStat1022("novel", "click", "chapter_purchase_tts", "multi_purchase", from, null, null, null);
    }


    public void showPopup() {
        // Popup events leave everything after tts_popup null; clickPopupVip fills only the label
        // vip.
        NovelStatUtils.sendBookStat1022("novel", "show", "tts_popup", null, null, null, null, null);
    }

    public void showSettings() {
        // Panel and settings views send action show along the same reader_setting path as the
        // clicks.
        NovelStatUtils.sendStatEventWithExt("753", "show", "reader_setting", "tts_setting", "novel", null, null);
    }

    public void showSpeedPanel() {

        NovelStatUtils.sendStatEventWithExt("753", "show", "reader_setting", "tts_yusu_mianban", "novel", null, null);
    }


    public void showTimingPanel() {

        NovelStatUtils.sendStatEventWithExt("753", "show", "reader_setting", "tts_time_mianban", "novel", null, null);
    }

    public void showTonePanel() {

        NovelStatUtils.sendStatEventWithExt("753", "show", "reader_setting", "tts_yinse_mianban", "novel", null, null);
    }


    public void showCatalogPanel() {

        NovelStatUtils.sendStatEventWithExt("753", "show", "reader_setting", "tts_mulu_mianban", "novel", null, null);
    }

    public void showPayChapter() {
        NovelStatUtils.sendBookStat1022("novel", "show", "chapterbuy_tts", "paynovel", null, null, null, null);
    }

    public void showDetailTts(String bookId, String chapterId) {
        // Mirrors clickDetailTts, with action show.
        NovelStatUtils.sendGenuineStatEvent("novel", "show", "detail", "detail_tts", bookId, chapterId, true, null);
    }

    public void showMultiPurchasePage() {
        NovelStatUtils.sendBookStat1022("novel", "show", "chapter_purchase_tts", "multi_purchase", "page", null, null, null);
    }

    public void showMultiPurchaseFrom(String from) {
        NovelStatUtils.sendBookStat1022("novel", "show", "chapter_purchase_tts", "multi_purchase", from, null, null, null);
    }

    /**
     * 上报广告统计信息
     */
    public final void reportAd(String source, String action, String page, String position, String button, String mould, String adType, String adJiLi) {
        // Without a current book, nothing is sent.
        ReadProgress readProgress = ReaderState.getInstance().currentBook;
        if (readProgress == null) {
            return;
        }

        String bookId = readProgress.positionId;
        String chapterId = ReaderState.getInstance().getChapterId();
        // Ad cache lookup by book and chapter; with no entry, adsource is sent as null.
        BookCacheEntry entry = VelroRaRepository.INSTANCE.findAdByKeyAndType(bookId, chapterId);
        String adSource = entry != null ? entry.source : null;
        Map<String, Object> extra = new HashMap<>();
        extra.put("adsource", adSource);
        extra.put("admould", mould);
        extra.put("adtype", adType);
        extra.put("adjili", adJiLi);
        extra.put("bookid", bookId);
        extra.put("cid", chapterId);
        // cpid is always sent as a null value in the map.
        extra.put("cpid", null);
        // Ad events go out under 819 with the caller's action, page, position, source and button,
        // plus this extra map.
        NovelStatUtils.sendStatEvent("819", action, page, position, source, button, extra);
    }
}
