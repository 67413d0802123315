/*
 * Base view state that gets its container from ViewFactory when constructed; each subclass
 * implements transition to return the resulting state.
 */
package ui.state;

import android.view.ViewGroup;

import ui.view.ViewFactory;

public abstract class ViewState {

    public ViewGroup container;

    public ViewState() {
        container = ViewFactory.createContainer();
    }

    public abstract ViewState transition();
}
