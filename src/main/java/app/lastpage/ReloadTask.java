/*
 * Adapts a CacheTask to Runnable so that a dispatcher can run its process step. A null target
 * makes run do nothing.
 */
package app.lastpage;

import app.cache2.CacheTask;

public final class ReloadTask implements Runnable {

    public final CacheTask target;

    public ReloadTask(CacheTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target != null) {
            target.process();
        }
    }
}
