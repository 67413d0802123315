/*
 * Holds one HeaderFooterAdapter, given at construction, in a public final field.
 */
package app.data.wrapper;

import novel.shelf.adapter.base.HeaderFooterAdapter;

public class BridgeHolder {

    public BridgeHolder(HeaderFooterAdapter adapter) {
        wrapped = adapter;
    }

	public final HeaderFooterAdapter wrapped;
}
