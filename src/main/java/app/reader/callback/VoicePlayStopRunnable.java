/*
 * Runnable that stops voice playback driven from the lite reader through the reader core.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import host.ReaderHost;

import reader.controller.ReaderController;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Calls stopPlayFromLiteReader() on the core's voice play manager; the view argument is not kept.
 */
public class VoicePlayStopRunnable implements Runnable {
    public VoicePlayStopRunnable(LiteReaderView view) {
    }

    @Override
    public void run() {
        // Core and manager are looked up at run time; if either is null, the task does nothing.
        ReaderController readerController = ReaderHost.getReaderCore();
        if (readerController != null) {
            VoicePlayManager manager = readerController.voicePlayManager;
            if (manager != null) {
                manager.stopPlayFromLiteReader();
            }
        }
    }
}
