/*
 * Serializable purchase data for a book: ids, counts, balance, coupon tip, a discount banner and a
 * list of BuyChapter entries. Each BuyChapter parses one chapter's JSON text in its constructor. A
 * nested discount becomes a DialogDetail in the same row layout as BuyDialogInfo.parseDetail, and
 * a nested tag becomes an AdMeta.
 */
package app.reader.download.buy;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdMeta;
import ad.model.VipBanner;

/**
 * Buy info.
 */
public class BuyInfo implements Serializable {

    public static class BuyChapter implements Serializable {
        public String chapterName;

        public int needPayBean;
        public DialogDetail discount;

        public int affordable;
        public int shortOfBeans;

        public String buyButtonText;
        public String saveMoneyText;

        public AdMeta tagInfo;
        public int chapterInfo;

        /**
         * Empty or malformed text leaves every field at null or 0. Otherwise missing numeric keys
         * read as 0 and missing string keys as empty strings.
         */
        public BuyChapter(String value) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject object = new JSONObject(value);

                    chapterName = object.optString("chapter");
                    object.optInt("status");
                    object.optInt("bean_count");
                    object.optInt("need_pay_free_beans");
                    needPayBean = object.optInt("need_pay_charge_beans");

                    chapterInfo = object.optInt("chapter_info");

                    object.optInt("bd_pay_charge_beans");

                    String disStr = object.optString("discount");
                    // An absent discount key gives an empty string, so parseDiscount returns null.
                    discount = parseDiscount(disStr);

                    affordable = object.optInt("affordable");
                    shortOfBeans = object.optInt("short_of_beans");
                    String tagStr = object.optString("tag_info");
                    saveMoneyText = object.optString("save_money_text");
                    buyButtonText = object.optString("buy_btn_text");
                    // parseTag catches its own errors, so a malformed tag_info only leaves tagInfo
                    // null and the other fields keep their values.
                    tagInfo = parseTag(tagStr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Repeats the parsing done by BuyDialogInfo.parseDetail, so a change to the discount or
         * row layout has to be made in both. Returns null for empty text or text that is not a
         * JSON object.
         */
        public final DialogDetail parseDiscount(String value) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject discountObject = new JSONObject(value);
                    DialogDetail detail = new DialogDetail();
                    detail.title = discountObject.optString("title");
                    String details = discountObject.optString("details");
                    if (!TextUtils.isEmpty(details)) {
                        try {
                            JSONArray itemArray = new JSONArray(details);
                            if (itemArray.length() > 0) {
                                // Uses the same nine columns in the same order: desc, val, doc1,
                                // doc2, tag_font_color, tag_text, tag_image, tag_font_color_night,
                                // tag_image_night.
                                String[][] rows = new String[itemArray.length()][9];
                                for (int i = 0; i < itemArray.length(); i++) {
                                    // A non-object element throws out of the loop, leaving rows
                                    // null while title, sum-up and saveall are still filled.
                                    JSONObject item = itemArray.getJSONObject(i);
                                    if (item != null) {
                                        rows[i][0] = item.optString("desc");
                                        rows[i][1] = item.optString("val");
                                        rows[i][2] = item.optString("doc1");
                                        rows[i][3] = item.optString("doc2");
                                        rows[i][4] = item.optString("tag_font_color");
                                        rows[i][5] = item.optString("tag_text");
                                        rows[i][6] = item.optString("tag_image");
                                        rows[i][7] = item.optString("tag_font_color_night");
                                        rows[i][8] = item.optString("tag_image_night");
                                    }
                                }
                                detail.rows = rows;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Must be a nested object; any other value leaves sumUp null.
                    JSONObject sumupObject = discountObject.optJSONObject("sum-up");
                    if (sumupObject != null) {
                        NovelBonusModel.SumUp sumUp = new NovelBonusModel.SumUp();
                        sumUp.description = sumupObject.optString("desc");
                        sumUp.value = sumupObject.optString("val");
                        detail.sumUp = sumUp;
                    }

                    String saveAllValue = discountObject.optString("saveall");
                    // Parsed in its own try, so bad saveall text loses only saveAll.
                    if (!TextUtils.isEmpty(saveAllValue)) {
                        try {
                            JSONObject saveAllObject = new JSONObject(saveAllValue);
                            NovelBonusModel.SaveAll saveAll = new NovelBonusModel.SaveAll();
                            saveAll.description = saveAllObject.optString("desc");
                            detail.saveAll = saveAll;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return detail;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        public final AdMeta parseTag(String value) {
            // The object is created only after the text parses, and optString does not throw. The
            // result is therefore null exactly when value is empty or not a JSON object.
            AdMeta info = null;
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject tagObject = new JSONObject(value);
                    info = new AdMeta();
                    info.tagText = tagObject.optString("tag_text");
                    info.tagImage = tagObject.optString("tag_image");
                    info.tagFontColor = tagObject.optString("tag_font_color");
                    info.tagFontColorNight = tagObject.optString("tag_font_color_night");
                    info.tagImageNight = tagObject.optString("tag_image_night");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return info;
        }
    }

    public String bookId;
    public String bookTitle;
    public List<BuyChapter> chapters;
    public int pageCount;
    public int chapterCount;
    public int maxCount;
    public int balance;
    public String couponTip;

    public VipBanner discountInfo;
}
