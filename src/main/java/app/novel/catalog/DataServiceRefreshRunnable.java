/*
 * Runnable that turns the pay check back on for the given DataServiceCallbackImpl, through that
 * class's static setter.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

public class DataServiceRefreshRunnable implements Runnable {
    public final DataServiceCallbackImpl impl;

    public DataServiceRefreshRunnable(DataServiceCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        DataServiceCallbackImpl.setPayCheckEnabled(impl, true);
    }
}
