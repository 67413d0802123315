package search.toolbar.comment;

import android.view.View;

public class ClickEvent {
    public View anchor;
    public boolean shown;
    public int type;

    public ClickEvent(int i) {
        this.type = i;
    }

    /**
     * Built with the type only, anchor stays null.
     */
    public ClickEvent(int i, View view) {
        this.type = i;
        this.anchor = view;
    }
}
