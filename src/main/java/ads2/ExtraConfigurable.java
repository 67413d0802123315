/*
 * Contract for objects that accept extra parameters as a JSONObject.
 */
package ads2;

import org.json.JSONObject;

public interface ExtraConfigurable {
    void applyExtendParams(JSONObject params);
}
