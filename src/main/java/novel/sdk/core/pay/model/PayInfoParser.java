package novel.sdk.core.pay.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.download.buy.NovelBonusModel;

/**
 * Reads the "buy_info" and "bonus_info" JSON of a paid chapter; empty or broken JSON gives null.
 */
public final class PayInfoParser {
    /**
     * Only static parsing, so there are no instances.
     */
    private PayInfoParser() {
    }

    /** What buying the chapter costs and how the pay area shows it. */
    public static class BuyInfo {
        public String buyType;
        public int totalPrice;
        public int chapterPrice;
        public String reward;
        public int payable;
        public String priceTip;
        public String couponTip;
        public String autoBuyTip;
        public String discountJson;
        public String bannerJson;
        /** The offer to read the chapter free after a video ad; null when there is none. */
        public String adVideoTitle;
    }

    /** Whether the user has bonus to pay with, and how the bonus view shows it. */
    public static class BonusInfo extends NovelBonusModel.BonusDisplayData {
        public boolean hasBonus;
    }

    public static BuyInfo parseBuyInfo(String json) {
        JSONObject obj = parse(json);
        if (obj == null) {
            // The caller gets null for empty or broken JSON and has to check for it.
            return null;
        }
        BuyInfo info = new BuyInfo();
        info.buyType = obj.optString("buy_type");
        // Missing numbers read as 0, and missing strings as "".
        info.totalPrice = obj.optInt("total_price");
        info.chapterPrice = obj.optInt("chapter_price");
        // reward falls back to "0" when the key is missing.
        info.reward = obj.optString("reward", "0");
        info.payable = obj.optInt("payable");
        info.priceTip = obj.optString("price_tip");
        info.couponTip = obj.optString("coupon_tip");
        info.autoBuyTip = obj.optString("auto_buy_tip");
        JSONObject discount = obj.optJSONObject("discount");
        // The discount is kept as JSON text for DiscountInfo. It is null unless the value is a
        // JSON object.
        info.discountJson = discount == null ? null : discount.toString();
        JSONObject banner = obj.optJSONObject("banner");
        info.bannerJson = banner == null ? null : banner.toString();
        JSONObject adVideo = obj.optJSONObject("ad_video");
        // An ad_video object without a title gives "". With no object at all, the title is null.
        info.adVideoTitle = adVideo == null ? null : adVideo.optString("title");
        return info;
    }

    public static BonusInfo parseBonusInfo(String json) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return null;
        }
        BonusInfo info = new BonusInfo();
        // Only exactly 1 counts as having bonus. A missing value reads as 0.
        info.hasBonus = obj.optInt("has_bonus") == 1;
        info.subTitle = obj.optString("sub_title");
        info.desc = obj.optString("desc");
        info.imageUrl = obj.optString("image_url");
        info.buttonText = obj.optString("button_text");
        return info;
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Returns null for unparsable text instead of throwing, so both parsers return null
            // alike.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
