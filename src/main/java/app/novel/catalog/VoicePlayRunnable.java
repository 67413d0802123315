/*
 * Runnable that starts voice playback of the callback's book in the current reader engine. It does
 * nothing when there is no engine or the engine has no VoicePlayManager.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.reader2.ActivityHolder;

import app.reading.progress.ReaderManager;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import reader.controller.ReaderController;

public class VoicePlayRunnable implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl impl;

    public VoicePlayRunnable(NovelCoreReaderManagerCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        ReaderManager readerManager = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(impl));
        long bookGid = impl.bookGid;
        ActivityHolder engine = readerManager.engine;
        if (engine != null) {
            // Treats the engine as a ReaderController, so any other ActivityHolder type throws
            // ClassCastException.
            VoicePlayManager manager = ((ReaderController) engine).voicePlayManager;
            if (manager != null) {
                manager.startPlay(bookGid, 0, 1, 0);
            }
        }
    }
}
