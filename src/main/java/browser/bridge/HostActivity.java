package browser.bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * Host activity that the browser container reaches through IntentHostAdapter.
 */
public interface HostActivity {
    Intent getIntent();
    Activity getActivity();
    boolean isVisible();
    void finishHost();
}
