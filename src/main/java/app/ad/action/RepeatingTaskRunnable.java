/*
 * Each instance is one tick of CountDownTimer2: it runs the task, then posts a fresh tick after
 * the owner's delay.
 */
package app.ad.action;

public class RepeatingTaskRunnable implements Runnable {
    public final CountDownTimer2 owner;
    public final Runnable task;

    public RepeatingTaskRunnable(CountDownTimer2 timer2, Runnable runnable) {
        this.owner = timer2;
        this.task = runnable;
    }

    @Override
    public void run() {
        if (owner.running.get()) {
            task.run();
            // running is checked again after the task, so a task that calls cancel ends the chain
            // instead of being rescheduled.
            if (owner.running.get()) {
                owner.pending = new RepeatingTaskRunnable(owner, task);
                owner.postDelayed(owner.pending, owner.delayMillis);
            }
        } else {
            owner.pending = null;
        }
    }
}
