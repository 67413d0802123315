package app.events;

import org.json.JSONObject;

/**
 * Turns a parameter value (a map, collection, array, string, number or boolean) into the form a
 * JSON body holds; other objects become their string.
 */
public final class JsonConverter {
    private JsonConverter() {
    }

    public static Object toJson(Object value) {
        Object wrapped = JSONObject.wrap(value);
        // Values JSONObject.wrap cannot wrap fall back to their string.
        return wrapped != null ? wrapped : String.valueOf(value);
    }
}
