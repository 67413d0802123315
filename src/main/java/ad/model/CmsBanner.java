/*
 * Holds a banner's title and content text, with separate day and night pictures and separate day
 * and night colors for the title, content and background. fromJson maps each snake_case key to its
 * field and returns null for a null object. An absent key becomes an empty string, so callers see
 * an empty color rather than null.
 */
package ad.model;

import org.json.JSONObject;

public class CmsBanner{
    public String dayPic;
    public String nightPic;
    public String title;
    public String titleDayColor;
    public String titleNightColor;
    public String content;
    public String contentDayColor;
    public String contentNightColor;
    public String backDayColor;
    public String backNightColor;

    public static CmsBanner fromJson(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final CmsBanner cmsBanner = new CmsBanner();
        cmsBanner.dayPic = jsonObject.optString("day_pic");
        cmsBanner.nightPic = jsonObject.optString("night_pic");
        cmsBanner.title = jsonObject.optString("title");
        cmsBanner.titleDayColor = jsonObject.optString("title_day_color");
        cmsBanner.titleNightColor = jsonObject.optString("title_night_color");
        cmsBanner.content = jsonObject.optString("content");
        cmsBanner.contentDayColor = jsonObject.optString("content_day_color");
        cmsBanner.contentNightColor = jsonObject.optString("content_night_color");
        cmsBanner.backDayColor = jsonObject.optString("back_day_color");
        cmsBanner.backNightColor = jsonObject.optString("back_night_color");
        return cmsBanner;
    }
}
