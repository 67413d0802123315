package app.novel.reader;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.MainMenuSeekBarControlView;

/** Passes the moves of the menu's progress bar on to the control view's listener. */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MainMenuSeekBarControlView controlView;

    public SeekBarChangeListener(MainMenuSeekBarControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While the finger drags the bar, the move is told when it lets go.
        if (fromUser && !seekBar.isPressed()) {
            MainMenuSeekBarControlView.notifyListener(controlView);
        }
    }

    /**
     * Nothing happens on touch down; a drag is told once, when the finger lifts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This is the one notice for a drag. A user move without the bar pressed is told in
        // onProgressChanged instead.
        MainMenuSeekBarControlView.notifyListener(controlView);
    }
}
