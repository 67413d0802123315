package danmu;

/**
 * Receives the text the user sends from the danmu input.
 */
public interface DanmuSendListener {
    void onSend(String text, boolean fromEmotion);
}
