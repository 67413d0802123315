/*
 * Carries one open book between screens as public fields. toJson writes every field under its own
 * name. fromJson reads them back with null, 0 or false for any key that is absent. A JSON round
 * trip therefore restores the same values, while the Serializable form is used when the object
 * travels whole in an intent.
 */
package novelsdk.core.reader.book;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book the reader opens: its id, name, type and source, where reading stands (chapter,
 * paragraph and item, progress), and the voice details. Travels in intents as a Serializable or
 * as JSON.
 */
public class BookInfo implements Serializable {
    public String id;
    public String name;
    public int type;
    public String from;
    public String extraInfo;
    public String transParams;
    public String chapterId;
    public String chapterTitle;
    public int chapterType;
    public float chapterProgress;
    public String readProgress;
    public int paragraphIndex;
    public String positionItem;
    public boolean transcoded;
    public String voiceAuthor;
    public String voiceCover;
    public String voiceCategory;
    public String voiceDesc;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("type", type);
            json.put("from", from);
            json.put("extraInfo", extraInfo);
            json.put("transParams", transParams);
            json.put("chapterId", chapterId);
            json.put("chapterTitle", chapterTitle);
            json.put("chapterType", chapterType);
            // Stored as a double; fromJson narrows it back to float, so a float value survives the
            // round trip.
            json.put("chapterProgress", (double) chapterProgress);
            json.put("readProgress", readProgress);
            json.put("paragraphIndex", paragraphIndex);
            json.put("positionItem", positionItem);
            json.put("transcoded", transcoded);
            json.put("voiceAuthor", voiceAuthor);
            json.put("voiceCover", voiceCover);
            json.put("voiceCategory", voiceCategory);
            json.put("voiceDesc", voiceDesc);
        } catch (JSONException e) {
            // put throws for a NaN or infinite progress. The fields after it are then skipped, and
            // the partial object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    /** Null for empty or malformed JSON. */
    public static BookInfo fromJson(String text) {
        // Null or "" returns null before parsing is tried.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            BookInfo info = new BookInfo();
            // Android's put drops a key whose value is null. The null fallback here turns such a
            // missing key back into null rather than "".
            info.id = json.optString("id", null);
            info.name = json.optString("name", null);
            // Missing or non-numeric values give 0, so type, chapterType and paragraphIndex
            // default to 0.
            info.type = json.optInt("type");
            info.from = json.optString("from", null);
            info.extraInfo = json.optString("extraInfo", null);
            info.transParams = json.optString("transParams", null);
            info.chapterId = json.optString("chapterId", null);
            info.chapterTitle = json.optString("chapterTitle", null);
            info.chapterType = json.optInt("chapterType");
            info.chapterProgress = (float) json.optDouble("chapterProgress", 0);
            info.readProgress = json.optString("readProgress", null);
            info.paragraphIndex = json.optInt("paragraphIndex");
            info.positionItem = json.optString("positionItem", null);
            info.transcoded = json.optBoolean("transcoded");
            info.voiceAuthor = json.optString("voiceAuthor", null);
            info.voiceCover = json.optString("voiceCover", null);
            info.voiceCategory = json.optString("voiceCategory", null);
            info.voiceDesc = json.optString("voiceDesc", null);
            return info;
        } catch (JSONException e) {
            // Malformed text gives null, never a half-filled object.
            return null;
        }
    }
}
