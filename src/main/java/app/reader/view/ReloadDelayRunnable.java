/*
 * Posted by ReloadClickListener to call its adapter's refreshOnUi five seconds after a reload
 * click.
 */
package app.reader.view;

public class ReloadDelayRunnable implements Runnable {
    public final ReloadClickListener owner;

    public ReloadDelayRunnable(ReloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.controller.refreshOnUi();
    }
}
