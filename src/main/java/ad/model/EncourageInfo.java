package ad.model;

import org.json.JSONObject;

/**
 * An incentive ad's item: what AdItem holds plus the landing page, the upload prefetch count, the
 * forced-play flag and the reward it grants.
 */
public class EncourageInfo extends AdItem {
    public int prefetchUpload;
    public String landingPageUrl;
    public boolean force;
    public EncourageReward encourageReward;

    /** The reward block ("encourage_info") of the item. */
    public static class EncourageReward {
        public final String type;
        public final String value;
        public final String text;

        public EncourageReward(JSONObject json) {
            type = json.optString("type");
            value = json.optString("value");
            text = json.optString("text");
        }
    }
}
