/*
 * Sends a price as JSON inside one "data" form field and reads the reply at novel.beanprice.data
 * into a BeanInfo and its product list. A missing response, JSON body or any level of that path
 * yields null rather than a partly filled object.
 */
package app.novel.shelf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.model.BeanInfo;
import ad.model.Product;
import novel.util2.ApiContext;
import novel.util2.ApiRequest;
import novel.util2.ApiResponse;
import novel.util2.ApiTask;
import novel.util2.KeyValuePair;
import novel.util2.TaskType;

/**
 * Asks for the bean recharge products that cover a price; the reply is a BeanInfo read from
 * novel.beanprice.data.
 */
public class BeanPriceRequest extends ApiTask implements ApiRequest {
    public int price;

    public BeanPriceRequest(int price) {
        super("beanprice", TaskType.PURCHASE);
        this.price = price;
    }

    @Override
    public Object parseResponse(ApiResponse response, ApiContext context) {
        if (response == null || response.json == null) {
            return null;
        }
        JSONObject root = response.json.optJSONObject("novel");
        root = root == null ? null : root.optJSONObject("beanprice");
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data == null) {
            return null;
        }
        BeanInfo info = new BeanInfo();
        // The opt getters return 0 for missing numbers and "" for missing strings, so absent keys
        // never throw.
        info.cashBack = data.optInt("cash_back");
        info.isLogin = data.optInt("is_login");
        info.present = data.optString("present");
        info.coupons = data.optString("coupons");
        info.rechargeBeans = data.optString("recharge_beans");
        info.shortBeans = data.optString("short_beans");
        info.shortBeansText = data.optString("short_beans_text");
        info.chargeText = data.optString("charge_text");
        info.ext = data.optString("ext");
        // Only a value of exactly 1 counts as guest mode; 0, 2 or a missing key give false.
        info.guestMode = data.optInt("guest_mode") == 1;
        info.beanBalance = data.optString("bean_balance");
        info.couponBalance = data.optString("coupon_balance");
        info.topOperationText = data.optString("top_operation_text");
        info.bottomOperationText = data.optString("bottom_operation_text");
        JSONArray products = data.optJSONArray("products");
        // A missing products array leaves the list as BeanInfo starts it. Entries that are not
        // objects are skipped, so an array of an object, the number 5 and another object adds two
        // products.
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject item = products.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Product product = new Product();
            product.id = item.optString("id");
            product.desc = item.optString("desc");
            product.price = item.optString("price");
            product.available = item.optString("available");
            product.isInitDefault = item.optString("is_init_default");
            product.tagText = item.optString("tag_text");
            product.tagFontColor = item.optString("tag_font_color");
            product.tagBackground = item.optString("tag_background");
            product.tagImage = item.optString("tag_image");
            product.tagExtra = item.optString("tag_extra");
            product.present = item.optString("present");
            product.title = item.optString("title");
            product.selected = item.optString("selected");
            // Every product field, the price included, is kept as a string.
            product.payType = item.optString("pay_type");
            info.products.add(product);
        }
        return info;
    }

    @Override
    public List buildPostData() {
        List<KeyValuePair> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("price", price);
            json.put("fromaction", "novel");
            json.put("format", "json");
        } catch (JSONException e) {
            // A failed put only prints its trace; the JSON built so far is still sent.
            e.printStackTrace();
        }
        // For price 300 the form value is one JSON string holding price 300, fromaction "novel"
        // and format "json".
        params.add(new KeyValuePair("data", json.toString()));
        return params;
    }

    @Override
    public ApiRequest asRequest() {
        // The task is its own request, so the caller gets this same object back.
        return this;
    }
}
