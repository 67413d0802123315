// Stands in for the host UI kit's fragment tab host: a TabHost whose tabs show fragments of a
// given class in a container, created on first selection and detached when another tab is chosen.
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Bundle> args = new HashMap<>();
    private final Map<String, Fragment> fragments = new HashMap<>();
    private Fragment current;
    private OnTabChangeListener listener;

    public HomeFragmentTabHost(Context context) {
        super(context);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /** A tab of a null class shows no fragment. */
    public void addTab(TabSpec spec, Class<?> clss, Bundle bundle) {
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        classes.put(spec.getTag(), clss);
        args.put(spec.getTag(), bundle);
        addTab(spec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        listener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        Class<?> clss = classes.get(tabId);
        if (fragmentManager != null && clss != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (current != null) {
                ft.detach(current);
            }
            Fragment f = fragments.get(tabId);
            if (f == null) {
                f = Fragment.instantiate(context, clss.getName(), args.get(tabId));
                fragments.put(tabId, f);
                ft.add(containerId, f, tabId);
            } else {
                ft.attach(f);
            }
            current = f;
            ft.commitAllowingStateLoss();
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }
}
