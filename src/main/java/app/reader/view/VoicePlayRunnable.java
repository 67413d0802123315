package app.reader.view;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * 语音朗读控制的Runnable
 * 
 */
public class VoicePlayRunnable implements Runnable {

	public final VoicePlayManager player;

	public VoicePlayRunnable(ZLAndroidWidget widget, VoicePlayManager player) {
		this.player = player;
	}

	@Override
	public void run() {
		// The player must be non-null. This only calls playOrResume.
		player.playOrResume();
	}
}
