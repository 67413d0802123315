package novel.sdk.core.pay.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A time-limited sale on a book, from the buy info's discount JSON: its title, the end time in
 * epoch seconds and the extra data handed to the sale's guide page. Malformed JSON gives an
 * empty sale that has already ended.
 */
public class DiscountInfo {
    public String title;
    public long endTime;
    public String extra;

    public DiscountInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            title = object.optString("title");
            // A missing end_time gives 0.
            endTime = object.optLong("end_time");
            extra = object.optString("extra");
        } catch (JSONException e) {
            // The strings are reset to "", and endTime stays 0.
            title = "";
            extra = "";
        }
    }
}
