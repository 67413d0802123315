package app.tts;

/**
 * Applies a seek bar position; setProgress clamps it to the stored duration.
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
    }
}
