/*
 * Detached view state whose transition drops its container reference and returns itself; reset
 * does nothing.
 */
package ui.state;

public class DetachedState extends ViewState {

    @Override
    public ViewState transition() {
        container = null;
        return this;
    }

    public void reset() {
    }
}
