/*
 * Base fragment that owns one NovelTab and forwards fragment lifecycle calls to it. onAttach asks
 * the subclass to create the tab, onCreate registers the fragment with NovelTabManager,
 * onCreateView builds the tab's view once and reuses it, and onDestroy unregisters the fragment
 * and tears down both the tab and its view. Every forward checks for a null tab, so subclasses
 * that create none fall back to a plain layout.
 */
package novel.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.novel.ui2.Logger;
import app.runtime.NightModeHelper;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import base.BaseFragment;

public abstract class NovelTabItem extends BaseFragment {
    /**
     * Created in onAttach from tabInfo, so tabInfo must be set before the fragment is attached;
     * cleared in onDestroy.
     */
    public NovelTab tab;
    public TabInfo tabInfo;
    /**
     * Kept across view recreation so the tab's view is built only once per fragment lifetime.
     */
    public View tabView;

    /**
     * Set true in onViewCreated and false in onDestroyView; in this class the two pending flags
     * are only read and cleared in onViewCreated.
     */
    public boolean viewCreated;
    public boolean pendingFirstShow;
    public boolean pendingShow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.log("NovelTabBaseFragment", "onViewCreated");
        viewCreated = true;
        if (pendingFirstShow) {
            pendingFirstShow = false;
            if (tab != null) {
                tab.onTabSelected();
            }
        }
        if (pendingShow && viewCreated) {
            pendingShow = false;
            if (tab != null) {
                tab.onTabUnSelected();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.log("NovelTabBaseFragment", "onAttach");
        // onAttach runs before onCreateView in the fragment lifecycle, so the tab exists by the
        // time its view is requested.
        tab = createTab(context, tabInfo);
        if (tab != null) {
            tab.setPosition(2);
            tab.attach(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("NovelTabBaseFragment", "onCreate");
        NovelTabManager.getInstance().registerFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("NovelTabBaseFragment", "onDestroy");
        NovelTabManager manager = NovelTabManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        if (fragments != null && fragments.size() > 0) {
            // Removing the fragment here means getBookShelfTab no longer finds its tab.
            manager.fragments.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
            tab = null;
        }
        if (tabView != null) {
            try {
                // The cached view is removed from its parent so it does not stay in the old view
                // hierarchy after release.
                ViewGroup parent = (ViewGroup) tabView.getParent();
                if (parent != null) {
                    parent.removeView(tabView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("NovelTabBaseFragment", "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("NovelTabBaseFragment", "onResume");
        if (tab != null) {
            tab.onShow();
        }
        // Night mode state is pushed to the tab after onShow on every resume.
        final boolean nightMode = NightModeHelper.isReady();
        if (tab != null) {
            tab.onNightModeChanged(nightMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("NovelTabBaseFragment", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("NovelTabBaseFragment", "onStop");
        if (tab != null) {
            tab.onHide();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("NovelTabBaseFragment", "onCreateView");
        if (tab != null) {
            if (tabView == null) {
                tabView = tab.createView(inflater, container, savedInstanceState);
                // The tab's onResume runs only here, once after its view is first built; later
                // fragment resumes call onShow instead.
                tab.onResume();
            }

            try {
                // A reused view may still be attached to the previous container. It must be
                // removed first, because a view that has a parent cannot be added to another one.
                ViewGroup parent = (ViewGroup) tabView.getParent();
                if (parent != null) {
                    parent.removeView(tabView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tabView;
        } else {
            // layoutId comes from BaseFragment; a value of 0 yields no view.
            return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("NovelTabBaseFragment", "onDestroyView");
        viewCreated = false;
    }

    @Override
    public void setVisibleToUser(boolean value) {
        super.setVisibleToUser(value);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("NovelTabBaseFragment", "onDetach");
        if (tab != null) {
            tab.detach();
        }
    }

    @Override
    public void onHiddenStateChanged(boolean value) {
        super.onHiddenStateChanged(value);
    }

    public abstract NovelTab createTab(Context context, TabInfo info);
}
