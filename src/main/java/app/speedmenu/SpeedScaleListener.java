/*
 * Keeps the speed labels in step with drags on the bar and saves the chosen level as the speech
 * speed when a drag starts or ends.
 */
package app.speedmenu;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import io.SpeechSettings;

/**
 * 语速进度条刻度变化监听器
 *
 */
public class SpeedScaleListener implements StickyProgressBar.OnScaleChangeListener {

    public final SpeedMenu panel;

    public SpeedScaleListener(SpeedMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onScaleStart(int level, int from) {
        // Labels highlight from, while the saved value uses level.
        this.panel.selectSpeed(from, this.panel.progressBar.getContext());
        int speed = SpeechSettings.getSpeed();
        // Nothing is written if the stored speed already equals level + 3. For example, level 2
        // with a saved speed of 5 is skipped.
        if (speed == level + 3) {
            return;
        }
        boolean success = SpeechSettings.setValue("speed", String.valueOf(level + 3));
        if (success) {
            this.panel.applySpeedChange();
        }
    }

    @Override
    public void onScaleChange(int level, int from) {
        // During the drag only the labels change; no setting is written.
        this.panel.selectSpeed(from, this.panel.progressBar.getContext());
    }

    @Override
    public void onScaleEnd(int level, int from) {
        this.panel.selectSpeed(from, this.panel.progressBar.getContext());
        int speed = SpeechSettings.getSpeed();
        // Same rule as onScaleStart: level + 3 is saved only when it differs, and playback pauses
        // only after a successful write.
        if (speed == level + 3) {
            return;
        }
        boolean success = SpeechSettings.setValue("speed", String.valueOf(level + 3));
        if (success) {
            this.panel.applySpeedChange();
        }
    }

}
