package app.playlist;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tts2.ReaderLauncher;
import app.voicedata.ChapterEntry;
import app.voicedata.SpeechRequest;

/**
 * Builds the texts that read-aloud sends to the engine.
 */
public class PlaylistBuilder {

    /** A request for the chapter being read. */
    public SpeechRequest newRequest() {
        // The chapter is read when the request is made, not when it is built.
        return new SpeechRequest(ReaderLauncher.getInstance().currentChapter);
    }

    /** All pages of the chapter, from the first. */
    public String buildFor(ChapterEntry chapter) {
        return new SpeechRequest(chapter).build();
    }

    /** Loose texts (a title, a notice) to speak under the given chapter id. */
    public String buildFromList(List rows, String chapterId) {
        try {
            // A null chapterId leaves the "chapterId" key out. The rows become "texts" in list
            // order.
            return new JSONObject().put("chapterId", chapterId).put("texts", new JSONArray(rows)).toString();
        } catch (JSONException e) {
            // On failure, callers get null rather than partial JSON.
            return null;
        }
    }
}
