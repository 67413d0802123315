/*
 * Turns pay-page UI events into JSON records and sends them to the stat manager from
 * NovelStatUtils. Each report method fills a JSONObject with from, type, page, source and usually
 * value. It converts the object with translateValue and calls onEvent with a fixed event id only
 * when getManager() is non-null; otherwise the record is dropped silently. The static from and
 * extras fields are shared state. setFrom and setSource fall back to "novel" on empty input, and
 * putExtra and getExtra manage a lazily created map. Several methods hard-code from as "novel"
 * instead of reading the shared field.
 */
package novel.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.rewardvideo.NovelStatUtils;
import trace.flow.UbcEventReporter;

public abstract class NovelEventReporter {

    /**
     * Read by the chapterbuy and secondpage reports. setFrom keeps it non-empty, but this public
     * field can also be assigned directly. getFrom maps an empty or null value back to "novel",
     * and a null value makes JSONObject.put drop the from key.
     */
    public static String from = "novel";
    public static String value = "";
    public static String source = "";
    /**
     * Raw map created on the first putExtra; it stays null until then, and getExtra treats null as
     * having no entries.
     */
    public static Map extras;

    /**
     * Returns the shared from value, substituting "novel" when it is null or empty; the report
     * methods read the field directly rather than through this getter.
     */
    public static String getFrom() {
        return TextUtils.isEmpty(from) ? "novel" : from;
    }

    /**
     * Only type varies: value is fixed at autopay, page chapterbuy, source paynovel, and the
     * record goes to event 1022 with the current shared from.
     */
    public static void reportBuyClick(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "autopay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The default stat manager must be non-null; only its inner manager is checked, and when
        // that is null the event is skipped.
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Builds the same chapterbuy/paynovel record as reportBuyClick but lets the caller pick value.
     * For example, reportValueClick("click", "autopay") sends exactly what reportBuyClick("click")
     * sends.
     */
    public static void reportValueClick(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * The caller picks page and value. from is fixed to "novel" whatever setFrom stored, source is
     * charge_half, and the record goes to event 1022.
     */
    public static void reportChargeHalf(String type, String page, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", page);
            json.put("source", "charge_half");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Takes no arguments, with type click and value logon fixed. Unlike the buy reports, it goes
     * to event 1146, the same id as reportLogonShow.
     */
    public static void reportLogonClick() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", "click");
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1146", translateValue);
        }
    }

    /**
     * Uses the multi_purchase naming with page chapter_purchase and a fixed from of "novel"; only
     * type varies, and value is always discount_detail.
     */
    public static void reportDiscountDetail(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", "discount_detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Same fields as reportValueClick but sent under event 948, the only method here using that
     * id.
     */
    public static void reportRemindClick(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("948", translateValue);
        }
    }

    /**
     * Puts no value key. The caller supplies page, source and type, and the record goes to event
     * 420 with the shared from.
     */
    public static void reportPageShow(String page, String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("420", translateValue);
        }
    }

    /**
     * Counterpart of reportLogonClick with type show; same page, source, value and event 1146.
     */
    public static void reportLogonShow() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", "show");
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1146", translateValue);
        }
    }

    /**
     * type varies while page secondpage and value yhpage are fixed, sent to event 1146.
     * reportYhPage sends the same value under page chapterbuy.
     */
    public static void reportSecondPage(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "secondpage");
            json.put("source", "paynovel");
            json.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1146", translateValue);
        }
    }

    /**
     * Second-page click with a caller-chosen value, sent to event 1022 rather than the 1146 used
     * by reportSecondPage.
     */
    public static void reportSecondPageClick(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "secondpage");
            json.put("source", "paynovel");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Moves the shared from into the value key and fixes from to "novel". For example, after
     * setFrom("shelf"), reportPageValue("p", "s", "show") sends from=novel and value=shelf under
     * event 420.
     */
    public static void reportPageValue(String page, String source, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", from);
            json.put("from", "novel");
            json.put("page", page);
            json.put("source", source);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("420", translateValue);
        }
    }

    /**
     * Same record as reportSecondPage except page is chapterbuy; both use value yhpage and event
     * 1146.
     */
    public static void reportYhPage(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1146", translateValue);
        }
    }

    /**
     * Always sends, unlike reportMultiPurchaseIfSet. An empty value is sent as is, and a null
     * value makes JSONObject.put drop the value key.
     */
    public static void reportMultiPurchase(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Returns null for an empty or null key, before any putExtra, for an absent key, or for a
     * stored null, and callers cannot tell these cases apart. The cast holds for entries added by
     * putExtra; any other type placed in the public map throws ClassCastException.
     */
    public static String getExtra(String key) {
        if (!TextUtils.isEmpty(key) && extras != null) {
            return (String) extras.get(key);
        }
        return null;
    }

    /**
     * Sends nothing when value is null or empty; otherwise the record matches reportMultiPurchase
     * and goes to event 1022.
     */
    public static void reportMultiPurchaseIfSet(String type, String value) {
        if (!TextUtils.isEmpty(value)) {
            JSONObject json = new JSONObject();
            try {
                json.put("from", "novel");
                json.put("type", type);
                json.put("page", "chapter_purchase");
                json.put("source", "multi_purchase");
                json.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
            String translateValue = defaultStatManager.translateValue(json.toString());
            if (defaultStatManager.getManager() != null) {
                defaultStatManager.getManager().onEvent("1022", translateValue);
            }
        }
    }

    /**
     * Only type varies; value paychapters, page chapterbuy and the shared from go to event 1022.
     */
    public static void reportPayChapters(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "paychapters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Same fields as reportMultiPurchase but sent to event 1146 instead of 1022.
     */
    public static void reportMultiPurchaseLogon(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", "chapter_purchase");
            json.put("source", "multi_purchase");
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1146", translateValue);
        }
    }

    /**
     * Only type varies; value is fixed at cxnovel under page chapterbuy, event 1022.
     */
    public static void reportCxNovel(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", from);
            json.put("type", type);
            json.put("page", "chapterbuy");
            json.put("source", "paynovel");
            json.put("value", "cxnovel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
        String translateValue = defaultStatManager.translateValue(json.toString());
        if (defaultStatManager.getManager() != null) {
            defaultStatManager.getManager().onEvent("1022", translateValue);
        }
    }

    /**
     * Empty or null keys are ignored. The map is created on first use, a repeated key overwrites
     * its earlier value, and a null value is stored as given.
     */
    public static void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (extras == null) {
                extras = new HashMap();
            }
            extras.put(key, value);
        }
    }

    /**
     * Empty or null input resets from to "novel", so setFrom("") followed by reportBuyClick sends
     * from=novel.
     */
    public static void setFrom(String fromValue) {
        from = TextUtils.isEmpty(fromValue) ? "novel" : fromValue;
    }

    /**
     * Skipped when value is empty. It uses page bookshelf and source vip_discount_popup with from
     * fixed to "novel", sent to event 1022.
     */
    public static void reportVipDiscount(String action, String value) {
        if (!TextUtils.isEmpty(value)) {
            JSONObject json = new JSONObject();
            try {
                json.put("from", "novel");
                json.put("type", action);
                json.put("page", "bookshelf");
                json.put("source", "vip_discount_popup");
                json.put("value", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcEventReporter defaultStatManager = NovelStatUtils.getDefaultStatManager();
            String translateValue = defaultStatManager.translateValue(json.toString());
            if (defaultStatManager.getManager() != null) {
                defaultStatManager.getManager().onEvent("1022", translateValue);
            }
        }
    }

    /**
     * Applies the same empty-to-"novel" fallback as setFrom, writing the shared source field.
     */
    public static void setSource(String reportValue) {
        source = TextUtils.isEmpty(reportValue) ? "novel" : reportValue;
    }
}
