/*
 * Title and URL pair whose toString renders a JSON object, or an empty string when JSONObject.put
 * throws.
 */
package ad.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkInfo {
    public String title;
    public String url;

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("url", url);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
