/*
 * Merges per-view animation callbacks into one group start and one group end for ViewAnimator.
 * Start is forwarded once per run. End is forwarded only after as many ends as there are
 * animators; it then resets the counters and clears running.
 */
package app.shelf.ui;

import android.view.View;

import app.animation.PropertyAnimationListenerAdapter;

public class ViewAnimationListener extends PropertyAnimationListenerAdapter {
    public int endCount = 0;
    public final ViewAnimator owner;
    public boolean started = false;

    public ViewAnimationListener(ViewAnimator owner2) {
        this.owner = owner2;
    }

    @Override
    public void onAnimationStart(View view) {
        if (!this.started) {
            this.started = true;
            if (this.owner.listener != null) {
                // Passes null rather than any single view.
                this.owner.listener.onAnimationStart(null);
            }
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        this.endCount++;
        // Example: with 3 animators, only the third end notifies the listener and resets the
        // state.
        if (this.endCount == this.owner.animators.size()) {
            if (this.owner.listener != null) {
                this.owner.listener.onAnimationEnd(null);
            }
            this.endCount = 0;
            this.started = false;
            this.owner.running = false;
        }
    }
}
