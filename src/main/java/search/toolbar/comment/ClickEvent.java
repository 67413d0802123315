/*
 * A click of a given type, optionally with its anchor view and a shown flag that starts false.
 */
package search.toolbar.comment;

import android.view.View;

public class ClickEvent {
    public View anchor;
    public boolean shown;
    public int type;

    public ClickEvent(int type) {
        this.type = type;
    }

    public ClickEvent(int type, View view) {
        this.type = type;
        this.anchor = view;
    }
}
