package app.reader.render;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * A read-aloud session: the voice manager that plays it.
 */
public class VoicePlaySession {
    /**
     * Fixed at construction; the session never switches to another manager.
     */
    public final VoicePlayManager manager;

    public VoicePlaySession(VoicePlayManager manager) {
        this.manager = manager;
    }
}
