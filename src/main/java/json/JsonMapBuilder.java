package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a JSONObject entry by entry; a value that JSON refuses is left out.
 */
public class JsonMapBuilder {
    public final JSONObject json = new JSONObject();

    public JsonMapBuilder put(String key, Object value) {
        try {
            // A non-finite number is refused and skipped. A null value removes the key.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
