/*
 * Contract an ActivityDelegate uses to reach its owning activity, its intent and whether it is
 * finishing.
 */
package novel.browser.host;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();

    void update();

    Intent getIntent();

    boolean isFinishing();
}
