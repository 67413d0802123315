package app.pirate;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.model.AdResponse;

/**
 * The reply type of the "piratedad" request (the ads shown on pirated-site pages): the reply's
 * data.novel.piratedad part holds the ads and where the reader places them.
 */
public class PirateAdResponse {
    public Data data;

    public static class Data {
        public Novel novel;
    }

    public static class Novel {
        public Part piratedad;
    }

    public static class Part {
        @SerializedName("data")
        public List<JsonObject> ads;
        @SerializedName("ad_interval")
        public int adInterval;
        @SerializedName("chapter_ad_frequency")
        public int chapterAdFrequency;
    }

    /**
     * A missing level gives a fresh empty Part, so the getters return 0 and getAds an empty list,
     * never null.
     */
    private Part part() {
        return data != null && data.novel != null && data.novel.piratedad != null ? data.novel.piratedad : new Part();
    }

    /** The ads of the reply, in its order; an ad that is not JSON is left out. */
    public ArrayList getAds() {
        ArrayList<AdResponse> list = new ArrayList<>();
        // The null check runs on every pass, so a reply without ads simply yields no items.
        for (int i = 0; part().ads != null && i < part().ads.size(); i++) {
            try {
                // Each Gson object goes through its JSON text into the org.json form that
                // AdResponse takes.
                list.add(new AdResponse(new JSONObject(part().ads.get(i).toString())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /** The pages between two inline ads. */
    public int getAdInterval() {
        // 0 when the reply has no "ad_interval".
        return part().adInterval;
    }

    /** The chapters between two chapter-end ads. */
    public int getChapterAdFrequency() {
        // 0 when the reply has no "chapter_ad_frequency".
        return part().chapterAdFrequency;
    }
}
