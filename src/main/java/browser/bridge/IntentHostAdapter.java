package browser.bridge;

import android.app.Activity;
import android.content.Intent;

import novel.browser.host.ActivityHost;

/**
 * Adapts HostActivity to ActivityHost. isFinishing returns host.isVisible(), and update() calls
 * finishHost().
 */
public class IntentHostAdapter implements ActivityHost {
    public final HostActivity host;

    public IntentHostAdapter(TelreVo bridge, HostActivity host) {
        this.host = host;
    }

    @Override
    public Intent getIntent() {
        return host.getIntent();
    }

    @Override
    public boolean isFinishing() {
        return host.isVisible();
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }

    @Override
    public void update() {
        host.finishHost();
    }

}
