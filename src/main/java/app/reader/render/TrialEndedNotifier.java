/*
 * Runnable that has the given LastPageStore show a fixed notice, passing o0() from the outer
 * VoicePlayManager (this$0) and the current time in milliseconds.
 */
package app.reader.render;

import store.LastPageStore;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$e;

public class TrialEndedNotifier implements Runnable {
    public final VoicePlayManager$e outer;
    public final LastPageStore notifier;

    public TrialEndedNotifier(VoicePlayManager$e outer, LastPageStore m) {
        this.outer = outer;
        this.notifier = m;
    }

    @Override
    public void run() {
        this.notifier.showNotice(this.outer.this$0.o0(),
                System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
