/*
 * Holds a PageCallback in the inherited state, without starting or awaiting loads.
 */
package app.cache2;

import app.reader.page.PageCallback;

/**
 * 立即模式：只持有 PageCallback，不提供阻塞装载。
 */
public class ImmediatePageLoader extends PendingLoadState {

    public ImmediatePageLoader(PageCallback cb) {
        this.callback = cb;
    }
}
