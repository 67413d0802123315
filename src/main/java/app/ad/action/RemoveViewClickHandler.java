/*
 * Click handler that detaches the given child from its container when DebouncedClickListener
 * delivers a click. It is used to close an overlay banner.
 */
package app.ad.action;

import android.view.View;
import android.view.ViewGroup;

public class RemoveViewClickHandler extends DebouncedClickListener {

    public final ViewGroup container;
    public final ViewGroup child;

    public RemoveViewClickHandler(ViewGroup container, ViewGroup child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public void onDebouncedClick(View v) {
        container.removeView(child);
    }
}
