/*
 * Builds and parses the "buy" API call for chapters of a book. The constructor stores the book id,
 * chapter id, source and auto-buy flag, and appends one query flag to the task URL. buildPostData
 * packs those values into a single JSON string sent as the "data" form field. parseResponse walks
 * novel → buy → data in the reply to fill a BuyInfo. asRequest returns the task itself, so one
 * object is both the task and its request.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.download.buy.BuyInfo;
import ad.model.VipBanner;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;
import text.StringUtils;

/**
 * 购买接口新版本
 */
public class NovelBuyTask2 extends ApiTask implements ApiRequest {

    public long gid;

    public String cid;

    public String source;

    public int autoBuy;

    /**
     * chapId is stored as cid. If it is null, JSONObject.put drops "cid" from the posted JSON
     * instead of sending a null.
     */
    public NovelBuyTask2(final long gid, final String chapId, final String source, int autoBuy) {
        super("buy", TaskType.BUY);
        this.gid = gid;
        this.cid = chapId;
        this.source = source;
        this.autoBuy = autoBuy;
        // Runs after super() because it extends the url field the base task set. The leading "&"
        // joins the flag as an extra query parameter.
        url = StringUtils.concatParts(new StringBuilder(), url, "&tojsondata=1");
    }

    @Override
    public Object parseResponse(final ApiResponse response, final ApiContext task) {
        // Any missing level of the novel → buy → data chain yields null, so a malformed reply
        // reaches the caller as null rather than as an exception.
        if (response == null || response.json == null) {
            return null;
        }

        JSONObject root = response.json.optJSONObject("novel");

        if (root == null) {
            return null;
        }

        root = root.optJSONObject("buy");

        if (root == null) {
            return null;
        }

        JSONObject result = root.optJSONObject("data");
        if (result == null) {
            return null;
        }

        BuyInfo info;
        try {
            info = new BuyInfo();
            // 解析章节详情
            final String chapterDetail = result.optString("chapter_detail");
            // chapter_detail holds a JSON document inside a string, so it is parsed a second time.
            // Each object in its detail array is turned back into text for BuyChapter. An empty or
            // missing value leaves chapters null rather than an empty list.
            ArrayList<BuyInfo.BuyChapter> chapters = null;
            if (!TextUtils.isEmpty(chapterDetail)) {
                try {
                    final JSONObject chapterObj = new JSONObject(chapterDetail);
                    final JSONArray detail = chapterObj.optJSONArray("detail");
                    if (detail != null && detail.length() > 0) {
                        chapters = new ArrayList<BuyInfo.BuyChapter>();
                        final int count = detail.length();
                        for (int i = 0; i < count; ++i) {
                            final JSONObject chapterJson = detail.optJSONObject(i);
                            // Non-object entries are skipped, so the list can be shorter than the
                            // array.
                            if (chapterJson != null) {
                                chapters.add(new BuyInfo.BuyChapter(chapterJson.toString()));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed detail string only drops the chapter list; the rest of the
                    // purchase info is still filled in.
                    chapters = null;
                }
            }
            info.chapters = chapters;
            // optInt gives 0 for missing or non-numeric values, so absent counts, beans and
            // balance read as 0 instead of failing the parse.
            info.chapterCount = result.optInt("remain_chapter_count");

            result.optInt("max_pay_chapter_count");
            info.pageCount = result.optInt("charge_beans");

            info.balance = result.optInt("bean_balance");
            info.bookTitle = result.optString("need_pay_text");
            info.bookId = result.optString("cashback_icon_doc");

            JSONObject object = result.optJSONObject("membershipplusbanner");
            // The banner is built only when membershipplusbanner is an object; otherwise
            // discountInfo is null.
            info.discountInfo = object != null ? new VipBanner(object) : null;

        } catch (Exception e) {
            // Any runtime failure while filling BuyInfo, including one from the BuyChapter or
            // VipBanner constructors, discards the partial result and returns null.
            e.printStackTrace();
            return null;
        }

        return info;
    }


    @Override
    public List buildPostData() {
        // Capacity 1 because the post body is one "data" field carrying every parameter as a JSON
        // string. fromaction and format are always the same fixed values.
        final List<KeyValuePair> params = new ArrayList<KeyValuePair>(1);
        final JSONObject object = new JSONObject();
        try {
            object.put("gid", gid);
            object.put("cid", cid);
            object.put("autobuy", autoBuy);
            object.put("source", source);
            object.put("fromaction", "novel");
            object.put("format","android_json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String raw = object.toString();
        params.add(new KeyValuePair("data", raw));
        return params;
    }


    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
