/*
 * Contract for a panel host that reports whether it is showing, dismissable and selectable, its
 * title and its LinearLayout container.
 */
package novel.browser.host;

import android.widget.LinearLayout;

public interface PanelHost {
    boolean isShowing();

    boolean isDismissable();

    boolean isSelectable();

    String getPanelTitle();

    LinearLayout getContainer();
}
