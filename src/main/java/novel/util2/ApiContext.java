package novel.util2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "data" of one request type as a list: the objects of an array, or a single object.
 * results and items are the same list.
 */
public class ApiContext {
    public final List<JSONObject> results;
    public final List<JSONObject> items;

    public ApiContext(Object data) {
        List<JSONObject> list = new ArrayList<>();
        if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        } else if (data instanceof JSONObject) {
            list.add((JSONObject) data);
        }
        // Any other data, null included, gives an empty list and never a null one.
        results = items = list;
    }
}
