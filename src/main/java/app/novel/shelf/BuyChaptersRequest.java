/*
 * Posts a multi-chapter buy query for one book as JSON in a "data" field. It reads novel.buy.data
 * into a VipInfo with fresh PayInfo and Detail parts. Any missing level on that path gives null.
 */
package app.novel.shelf;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.reader.download.buy.VipInfo;
import novel.pay.preview.PayPreviewView;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks the price of downloading some chapters of a book ("|"-separated ids); the reply at
 * novel.buy.data becomes a VipInfo: the price and discount, the balance and the VIP state.
 */
public class BuyChaptersRequest extends ApiTask implements ApiRequest {
    public long bookId;
    public String chapterIds;
    public String source;
    public int autoBuy;
    public int chapterCount;

    public BuyChaptersRequest(long bookId, String chapterIds, String source, int autoBuy, int chapterCount) {
        super("buy", TaskType.BUY);
        this.bookId = bookId;
        this.chapterIds = chapterIds;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterCount = chapterCount;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || response.json == null) {
            return null;
        }
        JSONObject novel = response.json.optJSONObject("novel");
        JSONObject buy = novel == null ? null : novel.optJSONObject("buy");
        JSONObject data = buy == null ? null : buy.optJSONObject("data");
        if (data == null) {
            return null;
        }
        VipInfo info = new VipInfo();
        info.payInfo = new VipInfo.PayInfo();
        // Missing numbers read as 0, so an absent price or balance looks like a zero amount.
        info.payInfo.price = data.optInt("price");
        JSONObject discount = data.optJSONObject("discount_info");
        // The discount object is written back to text, parsed by a BuyChapter made with null and
        // then converted for the pay preview. Without discount_info, discountInfo stays null.
        info.payInfo.discountInfo = discount == null ? null : PayPreviewView.toDiscountInfo(
                new app.reader.download.buy.BuyInfo.BuyChapter(null).parseDiscount(discount.toString()));
        info.detail = new VipInfo.Detail();
        info.detail.status = data.optInt("vip_status");
        info.balance = data.optInt("balance");
        info.availableAmount = data.optInt("available_amount");
        return info;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            // The chapter ids go as one string, for example "101|102|103", not as a JSON array.
            json.put("cid", chapterIds);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            // chapter_count is sent next to the ids and is not checked against how many ids the
            // string holds.
            json.put("chapter_count", chapterCount);
            json.put("fromaction", "novel");
            // The type is fixed to "multi", unlike BuyRequest, where the caller picks it.
            json.put("type", "multi");
            json.put("format", "json");
        } catch (JSONException e) {
            // A failed put only prints its trace; whatever was added before it is still sent.
            e.printStackTrace();
        }
        params.add(new KeyValuePair("data", json.toString()));
        return params;
    }

    @Override
    public ApiRequest asRequest() {
        return this;
    }
}
