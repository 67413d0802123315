package app.tts;

/**
 * Applies a seek bar position; setProgress clamps it to the stored duration, and the speech
 * moves there.
 */
public class SeekTask implements java.lang.Runnable {
    public final app.tts.TtsPlayer player;

    public final int index;

    public SeekTask(app.tts.TtsPlayer player, int index){
        this.player = player;
        this.index = index;
    }

    @Override
    public void run() {
        player.setProgress(index);
        // The speech goes on from the page that holds the seconds' characters (five a second).
        Object word = bus.ConfigStore.getInstance().query("READER_GET_LETTER_PROGRESS_INFO", String.valueOf(index * 5));
        if (word instanceof org.json.JSONObject && ((org.json.JSONObject) word).has("index")) {
            app.tts2.ReaderLauncher.getInstance().pageIndex = ((org.json.JSONObject) word).optInt("index");
            app.tts2.VoiceController.getInstance().pausePlayback();
        }
    }
}
