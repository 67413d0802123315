/*
 * Asks the buy endpoint for the discount and price details of a chapter and turns the reply into a
 * BuyDialogInfo. The constructor stores the ids and flags. buildPostData sends them, plus fixed
 * values, as one JSON data field. parseResponse walks novel, then buy, then data in the reply
 * JSON; a missing level or a failure while filling gives null.
 */
package app.novel.shelf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.download.buy.BuyDialogInfo;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

public class NovelBuyInfoTask extends ApiTask implements ApiRequest {

    public long bookId;
    public String chapterId;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public NovelBuyInfoTask(long bookId, String chapterId, String source, int autoBuy, int chapterInfo) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        // This runs after super, so the flag is appended to whatever url the base constructor set.
        url += "&tojsondata=1";
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        BuyDialogInfo dialogInfo = null;
        // Each level is read with optJSONObject, so a missing novel, buy or data object ends the
        // walk with null instead of throwing.
        if (response != null && response.json != null) {
            JSONObject novelJson = response.json.optJSONObject("novel");
            if (novelJson != null) {
                JSONObject buyJson = novelJson.optJSONObject("buy");
                if (buyJson != null) {
                    JSONObject json = buyJson.optJSONObject("data");
                    try {
                        if (json != null) {
                            // only published once fully parsed
                            BuyDialogInfo info = new BuyDialogInfo();
                            // Fields are filled from reply keys exactly as written here, and key
                            // names differ from field names. For example, affordable sets
                            // pageCount and need_pay_charge_beans sets chapterCount.
                            info.affordableCount = json.optInt("chapter_info");
                            info.detail = BuyDialogInfo.parseDetail(json.optString("discount"));
                            info.tag = BuyDialogInfo.parseTag(json.optString("tag_info"));
                            info.titleText = json.optString("save_money_text");
                            info.saveAllText = json.optString("buy_btn_text");
                            json.optInt("bean_count");
                            info.chapterCount = json.optInt("need_pay_charge_beans");
                            info.pageCount = json.optInt("affordable");
                            info.discountCount = json.optInt("short_of_beans");
                            dialogInfo = info;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dialogInfo;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair<String, String>> postData = new ArrayList<KeyValuePair<String, String>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("cid", chapterId);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            // fromaction, format and only_need_discount are the same on every call. NovelBuyTask
            // instead sends format json with isajax and type.
            json.put("fromaction", "novel");
            json.put("format", "android_json");
            json.put("only_need_discount", 1);
            json.put("chapter_info", chapterInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the keys put before it are kept and that partial object is still sent.
        String data = json.toString();
        KeyValuePair<String, String> pair = new KeyValuePair<String, String>("data", data);
        postData.add(pair);
        return postData;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
