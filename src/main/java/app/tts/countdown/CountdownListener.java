package app.tts.countdown;

/**
 * Hears the sleep timer: the text to show, the seconds left, and whether the timer has ended.
 */
public interface CountdownListener {

    void onChange(String displayText, long remainTime, boolean shouldCancelGlobal);
}
