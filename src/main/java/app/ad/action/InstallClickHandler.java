/*
 * Click handler that installs the downloaded APK through the given AdDownloadHelper when
 * DebouncedClickListener delivers a click.
 */
package app.ad.action;

import android.view.View;

import com.meltara.speech.download.AdDownloadHelper;

public class InstallClickHandler extends DebouncedClickListener {

    public final AdDownloadHelper installAction;

    public InstallClickHandler(AdDownloadHelper installAction) {
        this.installAction = installAction;
    }

    @Override
    public void onDebouncedClick(View v) {
        installAction.installApk();
    }
}
