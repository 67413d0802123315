package app.reader.download.buy;

import org.json.JSONObject;

/**
 * The reward that watching an ad video earns: its kind ("time" for ad-free minutes), its amount,
 * the entry text and the entry picture.
 */
public class AdClickInfo implements java.io.Serializable {
    public String type;
    public String value;
    public String text;
    public String url;

    /**
     * Fields stay null when built this way.
     */
    public AdClickInfo() {
    }

    /**
     * Missing keys give empty strings rather than null.
     */
    public AdClickInfo(JSONObject json) {
        type = json.optString("type");
        value = json.optString("value");
        text = json.optString("text");
        url = json.optString("url");
    }
}
