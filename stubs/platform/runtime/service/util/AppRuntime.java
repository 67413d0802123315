// Stands in for the host runtime's service helper: service lookup and lenient JSON parsing.
package platform.runtime.service.util;

import org.json.JSONException;
import org.json.JSONObject;

import service.locator.ServiceManager;

public final class AppRuntime {

    public static Object getService(Object reference) {
        return ServiceManager.getService(reference);
    }

    /** Parses text as a JSON object; null, empty or malformed text gives an empty object. */
    public static JSONObject parseJson(String text) {
        if (text != null && !text.isEmpty()) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
