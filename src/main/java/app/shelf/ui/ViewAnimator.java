/*
 * Runs a group of PropertyAnimation objects together. The setters configure duration, interpolator
 * and a group listener, and only while not running. start applies them to each animation and
 * starts each view's animator, and cancel stops them all. ViewAnimationListener turns the
 * per-animation callbacks into one start and one end, clearing running when the last one ends.
 */
package app.shelf.ui;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

import app.animation.PropertyAnimation;
import app.animation.PropertyAnimationListener;
import app.animation.PropertyAnimationListenerAdapter;

public class ViewAnimator {
    /**
     * start and cancel iterate this list, and its size is the number of ends the listener waits
     * for.
     */
    public final ArrayList animators = new ArrayList<>();
    public final PropertyAnimationListenerAdapter animationListener = new ViewAnimationListener(this);
    public Interpolator interpolator;
    public boolean running;
    public PropertyAnimationListener listener;
    /**
     * -1 means each animation keeps its own duration; only values of 0 or more are applied.
     */
    public long duration = -1L;

    /**
     * Ignored while running; returns this so calls can be chained.
     */
    public ViewAnimator setDuration(long duration) {
        if (!this.running) {
            this.duration = duration;
        }
        return this;
    }

    public ViewAnimator setInterpolator(Interpolator interpolator) {
        if (!this.running) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewAnimator setListener(PropertyAnimationListener listener) {
        if (!this.running) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * Does nothing when not running; otherwise it cancels each animation and resets running so
     * start can run again.
     */
    public void cancel() {
        if (this.running) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ((PropertyAnimation) it.next()).cancel();
            }
            this.running = false;
        }
    }

    public void start() {
        Interpolator interpolator2;
        if (!this.running) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                PropertyAnimation animator = (PropertyAnimation) it.next();
                if (this.duration >= 0) {
                    animator.setDuration(this.duration);
                }
                // This reduces to interpolator != null; the interpolator goes on the view's
                // ViewPropertyAnimator and is skipped when viewRef yields null.
                if (!(this.interpolator == null || (interpolator2 = this.interpolator) == null)) {
                    View v = animator.viewRef.get();
                    if (v != null) {
                        v.animate().setInterpolator(interpolator2);
                    }
                }
                // The shared listener is attached only when a group listener is set. Without it
                // nothing clears running except cancel.
                if (this.listener != null) {
                    animator.setListener(this.animationListener);
                }
                View v2 = animator.viewRef.get();
                if (v2 != null) {
                    v2.animate().start();
                }
            }
            // Set after the loop even if some views were null and never started.
            this.running = true;
        }
    }
}
