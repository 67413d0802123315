/*
 * Runnable that calls resumePlay on its stored VoicePlayManager each time it runs.
 */
package app.reader.render;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayResumeTask implements Runnable {
	public final VoicePlayManager player;

	public VoicePlayResumeTask(VoicePlayManager controller) {
		this.player = controller;
	}

	@Override
	public void run() {
		this.player.resumePlay();
	}
}
