/*
 * Runnable that applies two static VoicePlayManager updates to the manager held by the given
 * VoicePlaySession, keeping no state of its own beyond that session.
 */
package app.reader.render;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayResumeTask2 implements Runnable {
    public final VoicePlaySession owner;

    public VoicePlayResumeTask2(VoicePlaySession session) {
        this.owner = session;
    }

    @Override
    public void run() {
        // markPlayingAgain runs before refreshPlaying, both on the session's manager.
        VoicePlayManager.markPlayingAgain(this.owner.manager);
        VoicePlayManager.refreshPlaying(this.owner.manager);
    }
}
