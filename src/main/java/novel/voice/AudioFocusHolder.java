/*
 * Exposes one process-wide AudioFocusState instance through a static field.
 */
package novel.voice;

public abstract class AudioFocusHolder {

    public static final AudioFocusState focusState = new AudioFocusState();
}
