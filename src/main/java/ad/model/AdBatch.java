/*
 * Parses one JSON batch response into a compose type and a list of VideoAdConfig objects, one per
 * element of the "ad" array.
 */
package ad.model;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui2.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBatch {
	public String composeType; // 合图样式
	public List ads; // 广告物料数组

	public AdBatch(JSONObject content) {
		if (content == null) {
			return;
		}

		try {
			content.optInt("reqId");
			this.composeType = content.optString("compose_type");
			JSONArray arr = content.optJSONArray("ad");

			// ads stays null when content is null; if an element is not an object, the
			// JSONException is logged and ads keeps only the configs added before it.
			this.ads = new ArrayList();

			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject adJson = arr.getJSONObject(i);
				VideoAdConfig adGroup = new VideoAdConfig(adJson);
				this.ads.add(adGroup);
			}
		} catch (JSONException e) {
			Logger.logError(e.toString());
		}
	}
}
