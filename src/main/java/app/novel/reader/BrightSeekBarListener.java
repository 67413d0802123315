package app.novel.reader;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

/**
 * Listener for the brightness SeekBar.
 * This listener forwards the SeekBar events to the registered BrightMenuView.
 */
public class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Reference to the BrightMenuView that has the SeekBar being listened to.
     */
    public final BrightMenuView brightMenu;

    /**
     * Constructor for BrightSeekBarListener.
     * @param brightMenu The BrightMenuView that contains the SeekBar.
     */
    public BrightSeekBarListener(BrightMenuView brightMenu) {
        // Each SeekBar callback is passed unchanged to this menu and nothing is handled here.
        this.brightMenu = brightMenu;
    }

    /**
     * Called when the SeekBar's progress changes.
     * Forwards the event to the BrightMenuView.
     * @param seekBar The SeekBar whose progress has changed.
     * @param progress The current progress level.
     * @param fromUser true if the change was from user interaction,
     *                 false if from code.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is passed along so the menu can tell user drags from progress set in code.
        brightMenu.onSeekProgressChanged(seekBar, progress, fromUser);
    }

    /**
     * Called when the user starts dragging the SeekBar.
     * Forwards the event to the BrightMenuView.
     * @param seekBar The SeekBar that is starting to be dragged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Drag start is forwarded before any stop, in the order the SeekBar reports them.
        brightMenu.onSeekStart(seekBar);
    }

    /**
     * Called when the user stops dragging the SeekBar.
     * Forwards the event to the BrightMenuView.
     * @param seekBar The SeekBar that is being dragged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Drag end is forwarded with the same SeekBar instance that reported it.
        brightMenu.onSeekStop(seekBar);
    }
}
