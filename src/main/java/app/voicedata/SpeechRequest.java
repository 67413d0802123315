package app.voicedata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to speak a chapter's pages from startIndex on, sent to the engine as JSON.
 */
public class SpeechRequest {

    public final ChapterEntry chapter;
    /**
     * Defaults to 0, the first page; set it before build to skip earlier pages.
     */
    public int startIndex;

    public SpeechRequest(ChapterEntry chapter) {
        this.chapter = chapter;
    }

    /** The JSON text of the request, or null without a chapter. */
    public String build() {
        if (chapter == null) {
            return null;
        }
        try {
            JSONArray texts = new JSONArray();
            // Stops at the first missing index. With pages 0, 1 and 3 and startIndex 0, texts
            // holds two entries and page 3 is left out.
            for (int i = startIndex; chapter.pages.containsKey(i); i++) {
                texts.put(chapter.pages.get(i).text);
            }
            return new JSONObject()
                    .put("chapterIndex", chapter.chapterIndex)
                    .put("chapterId", chapter.text)
                    .put("title", chapter.title)
                    .put("startIndex", startIndex)
                    .put("texts", texts)
                    .toString();
        } catch (JSONException e) {
            // Null is returned here too, the same as with no chapter.
            return null;
        }
    }
}
