/*
 * Holds one player reference; the player's constructor wraps one in a callback wrapper when it
 * subscribes to reader events.
 */
package app.tts;

public class PlayerRef {

    public final app.tts.TtsPlayer player;

    public PlayerRef(app.tts.TtsPlayer player){
        this.player = player;
    }
}
