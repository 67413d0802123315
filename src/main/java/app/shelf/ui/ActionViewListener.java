/*
 * Callbacks for when an action view expands or collapses.
 */
package app.shelf.ui;

public interface ActionViewListener {

    public void onActionViewCollapsed();

    public void onActionViewExpanded();
}
