/*
 * Runs on the executor for checkAndPlay. With a current player id, the voice controller saves its
 * state and restarts from that saved state. With no id, the JSON text is only parsed, and a parse
 * failure is swallowed.
 */
package app.tts;

public class PlayCheckTask implements java.lang.Runnable {

    public final app.tts.TtsPlayer player;

    public final java.lang.String json;

    public PlayCheckTask(app.tts.TtsPlayer player, java.lang.String json){
        this.player = player;
        this.json = json;
    }

    @Override
    public void run() {
        String id = app.tts.TtsPlayer.getCurrentId(player);
        if (common.StringChecks.isEmpty(id)) {
            try {
                new org.json.JSONObject(json);
            } catch (org.json.JSONException e) {
            }
        } else {
            novel.voice.VoiceController.getInstance().saveState();
            novel.voice.VoiceController.getInstance().startVoiceFromSaved();
        }
    }

}
