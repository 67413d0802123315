/*
 * Runnable that, when run, calls finish on the activity held by the given HostActivityHolder,
 * reading that field at run time.
 */
package app.novel.ui2;

public class FinishActivityTask implements Runnable {
    public final HostActivityHolder host;

    public FinishActivityTask(HostActivityHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.activity.finish();
    }
}
