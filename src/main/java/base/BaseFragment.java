package base;

import android.app.Fragment;
import android.content.Context;

import host.common.ui.activity.HostActivity;

/**
 * Base of the app's fragments, hosted by a HostActivity.
 */
public abstract class BaseFragment extends Fragment {
    /** The layout a subclass inflates when it has no view of its own; 0 for none. */
    public int layoutId;

    public HostActivity getHostActivity() {
        // Throws ClassCastException if the host is not a HostActivity, and returns null when the
        // fragment is detached.
        return (HostActivity) getActivity();
    }

    public Context getWidgetContext() {
        return getContext();
    }

    /**
     * Unlike getContext, this never returns null; it throws IllegalStateException when the
     * fragment is detached.
     */
    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** Called when the fragment becomes visible to the user or stops being so. */
    public void setVisibleToUser(boolean visible) {
        // Goes through setUserVisibleHint, so code that reads the hint sees this value.
        setUserVisibleHint(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs after super, so subclasses see the updated hidden state.
        onHiddenStateChanged(hidden);
    }

    /** Called when the fragment is hidden or shown again. */
    public void onHiddenStateChanged(boolean hidden) {
    }
}
