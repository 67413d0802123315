/*
 * Holds the settings screen for a fragment and passes activity events down its item tree.
 * dispatchActivityResult walks the groups depth-first and stops at the first item whose
 * onActivityResult returns true. dispatchActivityStop calls onActivityStop on every listening
 * item. Both do nothing until preferenceScreen is set, and the inflating flag and firstRequestCode
 * are only stored here.
 */
package app.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

/**
 * Holds a settings fragment's screen and passes activity results and the activity's stop on to
 * the items that listen for them. host is the fragment while it is started.
 */
public class PreferenceController {
    public final Context context;
    public final int firstRequestCode;
    public PreferenceScreen preferenceScreen;
    public PreferenceFragment host;
    public PreferenceFragment fragment;
    public boolean inflating;

    public PreferenceController(Context context, int firstRequestCode) {
        this.context = context;
        this.firstRequestCode = firstRequestCode;
    }

    public void setFragment(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * While inflating, items are being added and nothing is dispatched to them yet.
     */
    public void setInflating(boolean inflating) {
        this.inflating = inflating;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchResult(preferenceScreen, requestCode, resultCode, data);
    }

    public void dispatchActivityStop() {
        dispatchStop(preferenceScreen);
    }

    private static boolean dispatchResult(PreferenceGroup group, int requestCode, int resultCode, Intent data) {
        // A null group, such as a screen not yet set, claims nothing.
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference item = group.getPreference(i);
            // An item is asked before its own children, and a group's children before that group's
            // next sibling. The first item in this order that returns true consumes the result.
            if (item instanceof PreferenceManager.OnActivityResultListener
                    && ((PreferenceManager.OnActivityResultListener) item).onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
            if (item instanceof PreferenceGroup && dispatchResult((PreferenceGroup) item, requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    private static void dispatchStop(PreferenceGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference item = group.getPreference(i);
            if (item instanceof PreferenceManager.OnActivityStopListener) {
                ((PreferenceManager.OnActivityStopListener) item).onActivityStop();
            }
            // Unlike results, the stop reaches every listener. A group that is itself a listener
            // is told before its children.
            if (item instanceof PreferenceGroup) {
                dispatchStop((PreferenceGroup) item);
            }
        }
    }
}
