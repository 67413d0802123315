/*
 * Attaches a page into a container id through a FragmentManager and sets the page index.
 */
package ad.view;

import androidx.fragment.app.FragmentManager;

public interface PagerCallback {
    void attachPage(int containerId, FragmentManager fragmentManager);

    void setPageIndex(int index);
}
