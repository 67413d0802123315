// Stands in for the host app's activity base class: a plain Activity.
package host.common.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;

public class HostActivity extends Activity {
    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }
}
