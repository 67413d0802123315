package base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import host.common.ui.activity.HostActivity;

/**
 * Base of the app's fragments, hosted by a HostActivity.
 */
public abstract class BaseFragment extends Fragment {

    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    /** The hosting activity. */
    public Activity m() {
        return getActivity();
    }

    /** The context of the fragment's widgets. */
    public Context t() {
        return getContext();
    }

    public Context getWidgetContext() {
        return getContext();
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** Called when the fragment becomes visible to the user or stops being so. */
    public void r1(boolean visible) {
        setUserVisibleHint(visible);
    }
}
