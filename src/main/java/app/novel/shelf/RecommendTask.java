package app.novel.shelf;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ui2.Logger;
import novel.remote.RecommendRequest;

/**
 * Asks for the books recommended inside a book's reader, for one channel; the reply is read as in
 * RecommendRequest, one AdInfo per book.
 */
public class RecommendTask extends RecommendRequest {

    public RecommendTask(String channel, String bookId, String extra) {
        // Page 0 is passed up, and payload is then replaced with this task's own JSON.
        super(bookId, 0);
        try {
            JSONObject json = new JSONObject();
            json.put("gid", bookId);
            json.put("from", channel);
            json.put("extra", extra);
            payload = json.toString();
        } catch (JSONException e) {
            // If building the JSON fails, payload keeps what the superclass set.
            Logger.error(e);
        }
    }
}
