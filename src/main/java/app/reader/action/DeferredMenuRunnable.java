/*
 * When run, resets the given LastPageStore to its default state; the reader constructor argument
 * is not kept.
 */
package app.reader.action;

import store.LastPageStore;

import org.geometerplus.android.fbreader.FBReader;

public class DeferredMenuRunnable implements Runnable {
    public final LastPageStore target;

    public DeferredMenuRunnable(FBReader reader, LastPageStore store) {
        this.target = store;
    }

    @Override
    public void run() {
        this.target.applyState(this.target.getDefaultState());
    }
}
