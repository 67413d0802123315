// Stands in for the host app's activity base class: a FragmentActivity, so that its pages can show
// the app's dialog fragments.
package host.common.ui.activity;

import androidx.fragment.app.FragmentActivity;
import android.app.FragmentManager;

public class HostActivity extends FragmentActivity {
    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }
}
