/*
 * Single-method contract for rendering into a given ViewGroup.
 */
package ad.view;

import android.view.ViewGroup;

public interface ViewRenderer {
    void render(ViewGroup viewGroup);
}
