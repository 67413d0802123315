/*
 * Runnable that clears the page danmu through ReaderHelper; the action given to the constructor is
 * ignored.
 */
package app.reader.render;

import app.novel.reader.ReaderHelper;

public class ShutdownTask implements Runnable {

    public ShutdownTask(SpeakerSwitchAction action) {
    }

    @Override
    public void run() {
        ReaderHelper.clearPageDanmu();
    }
}
