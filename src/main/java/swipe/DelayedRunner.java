/*
 * Runnable that, when run, sets its owner's state to 0.
 */
package swipe;

public class DelayedRunner implements Runnable {

    public final PanelOwner owner;

    public DelayedRunner(PanelOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.setState(0);
    }
}
