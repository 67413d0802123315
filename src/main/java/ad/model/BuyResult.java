/*
 * Extracts a purchase result from a response shaped novel.buy.data, copying the status, order id,
 * source, gid and cid into string fields.
 */
package ad.model;

import org.json.JSONObject;

public class BuyResult {
    public String status;
    public String naOrderId;
    public String source;
    public String gid;
    public String chapterKey;

    public BuyResult() {
    }

    /**
     * Returns null if the object is null or any of the novel, buy or data levels is missing or not
     * an object; for example, {novel:{buy:{}}} gives null. Missing keys inside data become empty
     * strings.
     */
    public static BuyResult fromJson(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final JSONObject optJSONObject = jsonObject.optJSONObject("novel");
        if (optJSONObject == null) {
            return null;
        }
        final JSONObject optJSONObject2 = optJSONObject.optJSONObject("buy");
        if (optJSONObject2 == null) {
            return null;
        }
        final JSONObject optJSONObject3 = optJSONObject2.optJSONObject("data");
        if (optJSONObject3 == null) {
            return null;
        }
        final BuyResult buyResult = new BuyResult();
        buyResult.status = optJSONObject3.optString("status");
        buyResult.naOrderId = optJSONObject3.optString("na_orderid");
        buyResult.source = optJSONObject3.optString("source");
        buyResult.gid = optJSONObject3.optString("gid");
        buyResult.chapterKey = optJSONObject3.optString("cid");
        return buyResult;
    }
}
