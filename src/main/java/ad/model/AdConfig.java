/*
 * Builds an ad configuration from a JSON object. It copies integer flags, rule text, a reminder
 * time, day and night pictures and show counters into public fields, and nests a CmsBanner parsed
 * from the cms_banner object.
 */
package ad.model;

import org.json.JSONObject;

public class AdConfig {
    /** The ad mode of the chapter; 1 and 3 clear the cached ads. */
    public int type;
    public int showEntry;
    public int showToast;
    public String ruleDoc;
    public int remindTime;
    public String noAdauthPic;
    public String noAdauthPicNight;
    public int showFreq;
    public int showTimes;
    public boolean flag;
    public CmsBanner cmsBanner;

    /**
     * Returns null for a null object. A missing key falls back to the org.json opt default, 0 for
     * ints and an empty string for strings, so a sparse object still yields a config.
     */
    public static AdConfig fromJson(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final AdConfig adConfig = new AdConfig();
        adConfig.type = jsonObject.optInt("type");
        adConfig.showEntry = jsonObject.optInt("show_entry");
        adConfig.showToast = jsonObject.optInt("show_toast");
        jsonObject.optString("entry_doc");
        jsonObject.optString("toast_doc");
        jsonObject.optString("buy_doc");
        adConfig.ruleDoc = jsonObject.optString("rule_doc");
        adConfig.remindTime = jsonObject.optInt("remind_time");

        adConfig.noAdauthPic = jsonObject.optString("no_adauth_pic");
        adConfig.noAdauthPicNight = jsonObject.optString("no_adauth_pic_night");

        adConfig.showFreq = jsonObject.optInt("show_freq");
        adConfig.showTimes = jsonObject.optInt("show_times");
        // CmsBanner.fromJson returns null when cms_banner is absent or not an object, so cmsBanner
        // may be null.
        final CmsBanner fromJson = CmsBanner.fromJson(jsonObject.optJSONObject("cms_banner"));
        adConfig.cmsBanner = fromJson;
        return adConfig;
    }
}
