/*
 * Looks up the reader messenger store from ReaderHelper on every run rather than caching it. A
 * store that appears after construction is therefore still used.
 */
package app.reader.action;

import app.novel.reader.ReaderHelper;
import store.LastPageStore;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Sends NOTIFY_READER_ON_RESUME with getActivity() as payload; does nothing without a store.
 */
public class ReaderResumeNotifier implements Runnable {
    public final FBReader reader;

    public ReaderResumeNotifier(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        LastPageStore store = ReaderHelper.getReaderMessenger();
        if (store != null) {
            store.handleNotify("NOTIFY_READER_ON_RESUME", reader.getActivity());
        }
    }
}
