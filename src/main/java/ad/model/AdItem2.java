package ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem2 {
    /**
     * "extra" 中第一个有效项的 "v" 值
     */
    public String extraValue;
    /**
     * 素材Array
     */
    public JSONArray materialArray;
    public List<AdData> materials;

    /**
     * When data is null, every field stays null.
     */
    public AdItem2(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            data.optString("id");
            // extra may be missing; materials are still parsed.
            JSONArray extraArray = data.optJSONArray("extra");
            if (extraArray != null) {
                for (int i = 0; i < extraArray.length(); i++) {
                    JSONObject index = extraArray.optJSONObject(i);
                    if (index == null) {
                        continue;
                    }
                    String key = index.optString("extraParam");
                    if (key == null) {
                        continue;
                    }
                    // Only the first object entry is used. extraValue stays null if it has no "v",
                    // and the materials are still parsed.
                    extraValue = index.optString("v", null);
                    break;
                }
            }
            // Materials are added in array order. An entry that is not an object stops parsing and
            // leaves the list partly filled.
            materialArray = data.getJSONArray("material"); //广告素材参数

            materials = new ArrayList<>();
            for (int i = 0; i < materialArray.length(); i++) {
                JSONObject index = materialArray.getJSONObject(i);
                AdData material = new AdData(index);
                materials.add(material);
            }
        } catch (JSONException e) {
        }
    }
}
