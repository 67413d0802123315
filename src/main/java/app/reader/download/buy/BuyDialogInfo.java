/*
 * Serializable purchase-dialog model whose static helpers turn JSON text into a DialogDetail and a
 * TagInfo, returning null for empty or malformed input. parseDetail reads a title, a details array
 * flattened into nine-column string rows, a nested sum-up object and a separately parsed saveall
 * string. Each nested part has its own failure handling, so one bad part does not discard the
 * others.
 */
package app.reader.download.buy;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyDialogInfo implements Serializable {
    public String titleText;
    public String saveAllText;
    public TagInfo tag;

    public int chapterCount;
    public int pageCount;
    public int discountCount;
    public int affordableCount;

    public DialogDetail detail;
    /** The option selected when the dialog opens. */
    public int selectedIndex;

    public static DialogDetail parseDetail(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject detailObj = new JSONObject(value);
                DialogDetail detail = new DialogDetail();
                detail.title = detailObj.optString("title");
                String details = detailObj.optString("details");
                if (!TextUtils.isEmpty(details)) {
                    try {
                        JSONArray itemArray = new JSONArray(details);
                        // An empty array leaves rows null rather than a zero-length array.
                        if (itemArray.length() > 0) {
                            // Creates one row per array element. Columns 0 to 8 hold desc, val,
                            // doc1, doc2, tag_font_color, tag_text, tag_image,
                            // tag_font_color_night and tag_image_night, and absent keys give empty
                            // strings.
                            String[][] rows = new String[itemArray.length()][9];
                            for (int i = 0; i < itemArray.length(); i++) {
                                // A non-object element throws, so the inner catch skips the rows
                                // assignment and rows stays null. Title, sum-up and saveall are
                                // still read.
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

                // sum-up must be a nested object; any other value leaves sumUp null.
                JSONObject sumupObject = detailObj.optJSONObject("sum-up");
                if (sumupObject != null) {
                    NovelBonusModel.SumUp sumUp = new NovelBonusModel.SumUp();
                    sumUp.description = sumupObject.optString("desc");
                    sumUp.value = sumupObject.optString("val");
                    detail.sumUp = sumUp;
                }

                String saveAllValue = detailObj.optString("saveall");
                // saveall is parsed in its own try, so bad saveall text drops only saveAll and the
                // detail is still returned.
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

    /**
     * Missing keys become empty strings; null comes back only for empty input or text that is not
     * a JSON object.
     */
    public static TagInfo parseTag(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject tagObject = new JSONObject(value);
                TagInfo info = new TagInfo();
                info.tagText = tagObject.optString("tag_text");
                info.tagFontColor = tagObject.optString("tag_font_color");
                info.tagFontColorNight = tagObject.optString("tag_font_color_night");
                info.tagImage = tagObject.optString("tag_image");
                info.tagImageNight = tagObject.optString("tag_image_night");
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
