/*
 * Runnable that, when run, makes the reader adapter rebind all of its rows through
 * notifyDataSetChanged.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class AdapterRefreshRunnable implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public AdapterRefreshRunnable(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
