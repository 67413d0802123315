/*
 * When run, clears the danmu through the DanmuManager obtained for the application context.
 */
package ttsrunnable;

import novelsdk.core.reader.widget.danmu.core.manager.DanmuManager;
import telrevo.TelreVoHelper;

/**
 * Clears the danmu shown.
 */
public class ClearDanmuRunnable implements Runnable {
    @Override
    public void run() {
        DanmuManager.getInstance(TelreVoHelper.getAppContext()).clear();
    }
}
