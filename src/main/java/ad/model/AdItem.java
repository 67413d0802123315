/*
 * Declares an abstract ad entry with click, image, position, score, title, type and URL fields,
 * plus a nested ScoreInfo that reads a score object.
 */
package ad.model;

import android.text.TextUtils;

import app.novel.ui2.Logger;

import org.json.JSONObject;

public abstract class AdItem {
    public boolean clickable;
    public novel.ad.inner.model.AdInfo image;
    public int position;
    public ScoreInfo score;
    public String title;
    public int type;
    public String url;

    public AdItem() {
    }

    public static class ScoreInfo {
        /**
         * A null object returns at once. A score string is parsed as a float only when it is
         * non-empty and not the text null in any letter case; otherwise it is read with optInt. A
         * parse failure, such as a score of abc, is caught and logged, so the constructor does not
         * throw.
         */
        public ScoreInfo(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            try {
                jsonObject.optInt("downloads");
                jsonObject.optInt("comments");
                final String optString = jsonObject.optString("score");
                if (!TextUtils.isEmpty((CharSequence) optString) && !optString.toLowerCase().equals("null")) {
                    Float.valueOf(jsonObject.optString("score"));
                }
                else {
                    jsonObject.optInt("score");
                }
            }
            catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }
}
