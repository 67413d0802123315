/*
 * Runs on the executor for playFromJson: it parses the JSON, reads its index (0 when absent),
 * passes it to resolveIndex, and then resets the player through startPlayback.
 */
package app.tts;

public class PlayFromJsonTask implements java.lang.Runnable {

    public final app.tts.TtsPlayer player;

    public final java.lang.String json;

    public PlayFromJsonTask(app.tts.TtsPlayer player, java.lang.String json){
        this.player = player;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            org.json.JSONObject jobj = new org.json.JSONObject(json);
            jobj.put("playReason", "NEW_BEGINNING");
            int index = jobj.optInt("index");
            app.tts.TtsPlayer.resolveIndex(player, index);
        } catch (org.json.JSONException e) {
            // Malformed JSON ends the task before startPlayback, so progress and id stay as they
            // were.
            return;
        }
        app.tts.TtsPlayer.startPlayback(player);
    }

}
