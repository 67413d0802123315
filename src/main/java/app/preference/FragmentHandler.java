/*
 * Handler bound to a PreferenceFragment. Message code 1 binds the fragment's current preference
 * screen to its ListView, and other codes are ignored.
 */
package app.preference;

import android.os.Handler;
import android.os.Message;

public class FragmentHandler extends Handler {
    public final PreferenceFragment owner;

    public FragmentHandler(PreferenceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            PreferenceFragment.refreshScreen(this.owner);
        }

    }
}
