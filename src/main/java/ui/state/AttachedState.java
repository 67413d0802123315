/*
 * Attached view state whose transition keeps its container and returns itself.
 */
package ui.state;

public class AttachedState extends ViewState {

    @Override
    public ViewState transition() {
        return this;
    }
}
