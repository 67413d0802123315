/*
 * Fetches ads with a PiratedAdTask and collects them in adList. loadAds starts the task, and
 * AdResultCallback appends each non-null AdInfo result. toJsonString turns a JSON object into an
 * AdInfo carrying its ad_info text.
 */
package app.novel.catalog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.shelf.JsonConverter;
import app.novel.shelf.PiratedAdTask;
import app.reader.download.buy.AdInfo;
import novel.util2.ApiTask;

public class AdLoader implements JsonConverter {
    /**
     * AdResultCallback appends to this list through getAdList.
     */
    public List adList = new ArrayList();

    @Override // JsonConverter
    public Object toJsonString(JSONObject jSONObject) {
        // A null JSON object returns null rather than an empty AdInfo.
        AdInfo adInfo = null;
        if (jSONObject != null) {
            adInfo = new AdInfo();
            jSONObject.optString("ad_type");
            adInfo.adInfo = jSONObject.optString("ad_info");
        }
        return adInfo;
    }

    public void loadAds() {
        ApiTask novelPiratedAdRequest = new PiratedAdTask();
        novelPiratedAdRequest.callback = new AdResultCallback(this);
        novelPiratedAdRequest.execute();
    }

    public static List getAdList(AdLoader adLoader) {
        return adLoader.adList;
    }
}
