/*
 * Runnable that calls pausePlay on its stored VoicePlayManager each time it runs.
 */
package app.reader.render;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoicePlayPauseTask implements Runnable {
	public final VoicePlayManager player;

	public VoicePlayPauseTask(VoicePlayManager controller) {
		this.player = controller;
	}

	@Override
	public void run() {
		this.player.pausePlay();
	}
}
