/*
 * Runnable that exits the reader through PlaybackSession.exitReader. The ReaderLauncher passed to
 * the constructor is not stored.
 */
package app.tts2;

/**
 * 退出阅读器的任务
 */
public class ResetTask implements Runnable {

    public ResetTask(ReaderLauncher controller) {
    }

    @Override
    public void run() {
       PlaybackSession state = PlaybackSession.getInstance();
        state.exitReader();
    }
}
