package pay.novel;

import org.json.JSONObject;

/**
 * The cashier's reply to an order request (polymercashierpurchase): errno, errmsg and data, the
 * latter holding novel.polymercashierpurchase.data with the order's status and, when payable, the
 * order to pay.
 */
public class PayOrderBase {
    public int errno;
    public String errmsg;
    public String data;

    /** The order to hand to the wallet when the reply is one (no error, status 1), else null. */
    public String getPayableOrder() {
        if (errno != 0 || data == null) {
            return null;
        }
        JSONObject order;
        try {
            order = new JSONObject(data).getJSONObject("novel").getJSONObject("polymercashierpurchase")
                    .getJSONObject("data");
        } catch (org.json.JSONException e) {
            return null;
        }
        return "1".equals(order.optString("status")) ? order.toString() : null;
    }
}
