/*
 * Launch activity that asks the reader helper whether to show an intro and, if so, shows it before
 * the host's own creation runs.
 */
package app.reading.progress;

import android.os.Bundle;

import host.common.ui.activity.HostActivity;
import rp.ReaderHelper;

public class LaunchActivity extends HostActivity {
	public boolean shouldShowIntro() {
		if (ReaderHelper.getInstance().shouldShowIntro())return true;
		else return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        if (shouldShowIntro()) ReaderHelper.getInstance().showIntro();
		super.onCreate(savedInstanceState);
	}
}
