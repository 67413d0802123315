package reader.core.app.controller;

/**
 * A read-aloud listener that can also speak a notice of its own.
 */
public interface VoiceUtteranceListener extends UtteranceListener {

    /**
     * Speaks text, starting after delayMillis.
     */
    void speak(String text, long delayMillis);
}
