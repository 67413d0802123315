/*
 * Runnable that takes the context of the callback's DataServiceCallbackImpl and asks the reader
 * plugin to show its main menu with auto-buy, passing no arguments.
 */
package app.novel.catalog;

import android.content.Context;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.reading.progress.ReaderManager;

public class ShowMainMenuRunnable implements Runnable {
    public final ChapterContentCallback callback;

    public ShowMainMenuRunnable(ChapterContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl impl = callback.callbackImpl;
        Context context = DataServiceCallbackImpl.getContext(impl);
        ReaderManager.getInstance(context).callPlugin("showMainMenuWithAutoBuy", new Object[0]);
    }
}
