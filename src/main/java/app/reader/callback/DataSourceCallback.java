/*
 * Text callback that keeps an add-to-shelf click listener and a last-page store; receiving text
 * triggers no action.
 */
package app.reader.callback;

import store.LastPageStore;
import app.reader2.TextCallback;

public class DataSourceCallback implements TextCallback {
    public final AddShelfClickListener owner;
    public final LastPageStore reader;

    public DataSourceCallback(AddShelfClickListener addShelfClickListener, LastPageStore lastPageStore) {
        this.owner = addShelfClickListener;
        this.reader = lastPageStore;
    }

    @Override
    public void onText(String text) {
    }
}
