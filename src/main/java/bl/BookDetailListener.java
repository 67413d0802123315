package bl;

import novel.thread.model.PanelState;

/**
 * The detail page's side of its buttons: told when the add-to-shelf button is tapped.
 */
public interface BookDetailListener {
    /**
     * state may be null; AddToShelfListener passes it on unchecked.
     */
    void onAddToShelfClick(PanelState state);
}
