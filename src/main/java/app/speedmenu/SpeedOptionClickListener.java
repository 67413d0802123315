/*
 * Handles a tap on one speed label by selecting it, saving it as the speech speed and moving the
 * bar to match.
 */
package app.speedmenu;

import android.view.View;

import io.SpeechSettings;

/**
 * 语速选项点击监听器
 *
 */
public class SpeedOptionClickListener implements View.OnClickListener {

    public final SpeedMenu panel;
    public final int index;

    public SpeedOptionClickListener(SpeedMenu panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        int index2 = this.index;
        SpeedMenu panel = this.panel;
        // Tapping the label that is already selected does nothing.
        if (panel.selectedIndex == index2) {
            return;
        }
        panel.selectSpeed(index2, panel.progressBar.getContext());
        // Stored as index + 3: index 4 ("1.5x") saves "7". Playback pauses only when the save
        // succeeds.
        boolean success = SpeechSettings.setValue("speed", String.valueOf(index2 + 3));
        if (success) {
            this.panel.applySpeedChange();
        }
        // The bar moves even if saving failed.
        this.panel.progressBar.setScale(index2);
    }

}
