/*
 * Pushes a state to the reader messenger store: the legal state when legal day-night was clicked,
 * otherwise the default state. The second updateState argument is false.
 */
package app.reader.action;

import app.novel.reader.ReaderHelper;
import app.rewardvideo.NovelStatUtils;
import store.LastPageStore;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderLaunchRunnable implements Runnable {
    public final FBReader reader;

    public ReaderLaunchRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Both checks must pass. A finishing reader, or a different activity reported as current
        // by NovelStatUtils, skips the update.
        if (!reader.isFinishing() && (NovelStatUtils.getCurrentActivity() instanceof FBReader)) {
            LastPageStore store = ReaderHelper.getReaderMessenger();
            if (store != null) {
                store.updateState(
                        ReaderHelper.isLegalDayNightClicked() ? store.getLegalState() : store.getDefaultState(),
                        false);
            }
        }
    }
}
