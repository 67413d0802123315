/*
 * Posted to the main handler to trim the shared ResourcePool's memory; the presenter argument is
 * not kept.
 */
package app.obnovik.presenter;

import resourcepool.ResourcePool;

public class ReleaseRunnable implements Runnable {
    public ReleaseRunnable(ContainerPresenter presenter) {}

    @Override
    public void run() {
        ResourcePool.getInstance().trimMemory();
    }
}
