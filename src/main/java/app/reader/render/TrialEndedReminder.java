/*
 * Runnable that, when run, has the given LastPageStore show a fixed notice, passing o0() from the
 * enclosing VoicePlayManager (this$0) and the current wall-clock time in milliseconds.
 */
package app.reader.render;

import store.LastPageStore;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$e;

public class TrialEndedReminder implements Runnable {
    public final VoicePlayManager$e outer;
    public final LastPageStore notifier;

    public TrialEndedReminder(VoicePlayManager$e outer, LastPageStore store) {
        this.outer = outer;
        this.notifier = store;
    }

    @Override
    public void run() {
        this.notifier.showNotice(
                this.outer.this$0.o0(),
                System.currentTimeMillis(),
                "AI多角色朗读试听时长已用完");
    }
}
