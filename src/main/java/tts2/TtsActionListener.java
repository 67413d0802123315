/*
 * A base class whose onAction does nothing unless a subclass overrides it.
 */
package tts2;

public abstract class TtsActionListener {
    public void onAction() {
    }
}
