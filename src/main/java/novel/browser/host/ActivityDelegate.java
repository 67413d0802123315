/*
 * Base for objects that run inside an activity reached through an ActivityHost. Subclasses must
 * implement initialize. onActivityCreate and the host resume, pause and destroy hooks do nothing
 * unless overridden, and long-press and multiple key events return false, meaning not handled.
 */
package novel.browser.host;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public abstract class ActivityDelegate implements ComponentCallbacks, KeyEvent.Callback {
    public ActivityHost host;

    public ActivityDelegate(ActivityHost hosty) {
        this.host = hosty;
    }

    public void onActivityCreate(Bundle savedInstance) {
    }

    public abstract void initialize();

    /**
     * Reads the window from the host's activity on each call, so host must be non-null and its
     * getActivity must return an activity.
     */
    public final Window getWindow2() {
        return host.getActivity().getWindow();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    public void onHostResume() {
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
    }
}
