package app.novel.reader;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

/**
 * A task that resets the timer state of the speech control menu view.
 */
public class SpeechControlHideTask implements Runnable {

    /**
     * Reference to the speech control menu view.
     */
    public final SpeechControlMenuView speechMenu;

    /**
     * Constructs a new speech control hide task for the given menu view.
     *
     * @param speechMenu The speech control menu view to update when this task is executed.
     */
    public SpeechControlHideTask(SpeechControlMenuView speechMenu) {
        this.speechMenu = speechMenu;
    }

    /**
     * Executes the task by calling setTimerState with false.
     */
    @Override
    public void run() {
        // Only the timer state is changed; the menu itself is not hidden here.
        SpeechControlMenuView.setTimerState(speechMenu, false);
    }
}
