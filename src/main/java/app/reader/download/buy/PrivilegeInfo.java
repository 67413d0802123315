/*
 * Parses a privilege JSON string into public fields; with optInt and optString, a missing key
 * leaves 0 or an empty string.
 */
package app.reader.download.buy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The privilege that a purchase grants (the free-of-ads offer), read from its JSON.
 */
public class PrivilegeInfo {
    public int resultCode;
    public String title;
    public String desc;
    public String ruleDesc;
    public String buyDesc;
    public int type;

    public PrivilegeInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            resultCode = obj.optInt("result_code");
            title = obj.optString("title");
            desc = obj.optString("desc");
            ruleDesc = obj.optString("rule_desc");
            buyDesc = obj.optString("buy_desc");
            type = obj.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
