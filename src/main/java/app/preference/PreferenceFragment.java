/*
 * Base fragment that shows a PreferenceScreen in a ListView and ties it to a PreferenceController.
 * onCreate creates the controller, and addPreferencesFromResource must come after it: it inflates
 * XML into a screen and installs it with setPreferenceScreen. Installing a different screen posts
 * message 1 when isResumed is set, and FragmentHandler then binds the screen to the list found by
 * ensureListView. The list is looked up lazily. On first lookup it gets a key listener that
 * forwards keys to the selected preference, plus a posted focus task; onDestroyView drops both the
 * cached list and the pending work. Night mode changes recolor the background and refresh the
 * adapter.
 */
package app.preference;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;
import com.example.novelaarmerge.R;

import base.BaseFragment;
import fragment.FragmentDebug;
import host.common.ui.activity.HostActivity;
import util.ReaderHelper;
import novel.util.NovelUtil;
import callbacks.toggle.BooleanCallback;

/**
 * 设置页
 */
public abstract class PreferenceFragment extends BaseFragment implements BooleanCallback {
    /**
     * Null until onCreate. findPreference copes with that, but getPreferenceScreen and
     * onActivityResult expect it to be set.
     */
    public PreferenceController prefManager;

    /**
     * Cached by ensureListView and cleared in onDestroyView, so a new view hierarchy is looked up
     * again.
     */
    public ListView listView;

    public View rootView;

    /**
     * Set whenever a different non-null screen is installed.
     */
    public boolean screenChanged;//屏幕变化了

    /**
     * Decides whether setPreferenceScreen posts the bind message.
     */
    public boolean isResumed;

    public final Runnable focusTask;

    public View.OnKeyListener keyListener;
    public Handler handler;

    /**
     * The helpers are built before any view exists; each only keeps a reference back to this
     * fragment.
     */
    public PreferenceFragment() {
        focusTask = new ListFocusTask(this);
        keyListener = new PreferenceKeyListener(this);
        handler = new FragmentHandler(this);
    }

    /**
     * 将该Fragment从preferences查询中获取preference
     *
     * @param cs key
     * @return 该preference
     */
    public Preference findPreference(CharSequence cs) {
        // Null is returned both before onCreate and when no screen has been set.
        if (prefManager == null) {
            return null;
        }
        if (prefManager.preferenceScreen != null) {
            return prefManager.preferenceScreen.findPreference(cs);
        }
        return null;
    }

    /**
     * Finds the list by the id the error messages call android.R.id.list. It throws
     * IllegalStateException before onCreateView has produced a view. It throws RuntimeException
     * when that id is absent or is not a ListView, because a missing view fails the instanceof
     * check as well.
     */
    public ListView ensureListView() {
        if (this.listView == null) {
            View content = getView();
            if (content == null) {
                throw new IllegalStateException("Content view not yet created");
            } else {
                View listCandidate = content.findViewById(16908298);
                if (listCandidate instanceof ListView) {
                    this.listView = (ListView) listCandidate;
                    if (this.listView == null) {
                        throw new RuntimeException("Your content must have a ListView whose id attribute is \'android.R.id.list\'");
                    } else {
                        // Key listener setup and the focus post happen only on the first
                        // successful lookup, since later calls return the cached list.
                        this.listView.setOnKeyListener(this.keyListener);
                        this.handler.post(this.focusTask);
                        return this.listView;
                    }
                } else {
                    throw new RuntimeException("Content has view with id attribute \'android.R.id.list\' that is not a ListView class");
                }
            }
        } else {
            return this.listView;
        }
    }

    /**
     * Requires onCreate to have run, since it reads the controller directly.
     */
    public PreferenceScreen getPreferenceScreen() {
        return this.prefManager.preferenceScreen;
    }


    /**
     * Only a change to a different non-null screen triggers further work. Setting null still
     * replaces the screen but posts nothing. The hasMessages check stops repeated calls from
     * queuing more than one bind.
     */
    public void setPreferenceScreen(PreferenceScreen screen) {
        PreferenceController manager = this.prefManager;
        boolean changed = false;
        if (screen != manager.preferenceScreen) {
            manager.preferenceScreen = screen;
            changed = true;
        }

        if (changed && screen != null) {
            this.screenChanged = true;
            if (this.isResumed && !this.handler.hasMessages(1)) {
                this.handler.obtainMessage(1).sendToTarget();
            }
        }

    }

    /**
     * ensureListView throws if this runs before the view exists.
     */
    public final void refreshPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            screen.bind(ensureListView());
        }
    }

    @Override
    public void onNightModeChanged(boolean value) {
        // Ignored while the fragment is not added.
        if (isAdded()) {
            this.refreshAdapter();
        }
    }

    /**
     * Reapplies the themed background colour and has the screen's adapter redraw its rows. Both
     * steps are skipped when there is no root view or no screen.
     */
    public final void refreshAdapter() {
        if (this.rootView != null) {
            this.rootView.setBackgroundColor(NovelUtil.getThemeColor(R.color.preference_list_fragment_bg));
        }

        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            screen.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FragmentDebug.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Fragment " + this + " received the following in onActivityResult(): requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
        }

        // Activity results go to the controller, which must already exist.
        this.prefManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new controller is created on every onCreate and given this fragment.
        prefManager = new PreferenceController(getActivity(), 100);
        prefManager.setFragment(this);
        ReaderHelper.registerListener(this, this);
    }

    /**
     * Static entry used by FragmentHandler; it does the same work as refreshPreferences.
     */
    public static void refreshScreen(PreferenceFragment fragment) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        if (screen != null) {
            screen.bind(fragment.ensureListView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller has a host only between onStart and onStop.
        this.prefManager.host = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is dispatched while the host is still set, and only then cleared.
        this.prefManager.dispatchActivityStop();
        this.prefManager.host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background is themed as soon as the root is inflated. The ListView inside it is
        // found later by ensureListView.
        this.rootView = inflater.inflate(R.layout.bdreader_setting_preference_list_fragment, container, false);
        this.refreshAdapter();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cached list and removing the queued focus task and bind message keeps them
        // from running against the discarded view.
        listView = null;
        handler.removeCallbacks(this.focusTask);
        handler.removeMessages(1);
        super.onDestroyView();
    }

    /**
     * Returns only the cached field, which is null before ensureListView or after onDestroyView,
     * and never looks the list up.
     */
    public static ListView getListView(PreferenceFragment fragment) {
        return fragment.listView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        if (preferenceScreen != null) {
            Bundle preferenceScreenState = new Bundle();
            // The hierarchy state is saved under the nebula:preferences key, and only when a
            // screen exists.
            preferenceScreen.saveHierarchyState(preferenceScreenState);
            outState.putBundle("nebula:preferences", preferenceScreenState);
        }

    }

    /**
     * Throws RuntimeException when called before super.onCreate. The current screen is passed to
     * the inflater as the root. The controller is flagged as inflating until the result is
     * attached, and the parser is closed even if inflation throws.
     */
    public void addPreferencesFromResource(int xmlResId) {
        if (this.prefManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            HostActivity activity = this.getHostActivity();
            PreferenceScreen currentScreen = this.getPreferenceScreen();
            PreferenceController manager = this.prefManager;
            manager.setInflating(true);
            DrawPairTask inflater = new DrawPairTask(activity, manager);
            XmlResourceParser parser = inflater.context.getResources().getXml(xmlResId);

            PreferenceScreen inflated;
            try {
                Object result = inflater.inflate(parser, currentScreen, true);
                inflated = (PreferenceScreen) result;
            } finally {
                parser.close();
            }

            inflated.attachToManager(manager);
            manager.setInflating(false);
            this.setPreferenceScreen(inflated);
        }

    }

}
