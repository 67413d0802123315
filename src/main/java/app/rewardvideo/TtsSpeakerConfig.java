/*
 * Holds one process-wide text-to-speech speaker name and a legality flag. updateFromJson fills
 * both from a JSON object, and buildClickStat reads them to build a click stat object.
 */
package app.rewardvideo;

import android.text.TextUtils;

import novel.pay.NovelEventReporter;

import org.json.JSONObject;

public class TtsSpeakerConfig {

    public static TtsSpeakerConfig instance;
    public boolean isLegal = true;
    public String ttsSpeaker;

    /**
     * Creates the single instance lazily under the class lock, and later calls return the same
     * object.
     */
    public static TtsSpeakerConfig getInstance() {
        if (instance == null) {
            synchronized (TtsSpeakerConfig.class) {
                if (instance == null) {
                    instance = new TtsSpeakerConfig();
                }
            }
        }
        return instance;
    }

    public void updateFromJson(Object obj) {
        if (obj == null || !(obj instanceof JSONObject)) {
            return;
        }
        JSONObject jSONObject = (JSONObject) obj;
        // Missing keys leave the current values unchanged. An isLegal value that optBoolean cannot
        // read as a boolean becomes true.
        if (jSONObject.has("isLegal")) {
            isLegal = jSONObject.optBoolean("isLegal", true);
        }
        if (jSONObject.has("ttsSpeaker")) {
            String optString = jSONObject.optString("ttsSpeaker", "");
            // Only the first speaker received is kept.
            if (TextUtils.isEmpty(ttsSpeaker)) {
                ttsSpeaker = optString;
            }
        }
    }

    public JSONObject buildClickStat() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "click");
            jSONObject.put("page", "ttstone");
            // "from" is "novel" when the flag is set and "novel_encode" otherwise. A null speaker
            // leaves the "source" key out.
            jSONObject.put("from", isLegal ? "novel" : "novel_encode");
            jSONObject.put("value", NovelEventReporter.getFrom());
            jSONObject.put("source", ttsSpeaker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
