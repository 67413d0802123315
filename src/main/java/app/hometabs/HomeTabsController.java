/*
 * Builds the home tab bar: inflates a HomeFragmentTabHost, sets it up with the activity's host
 * fragment manager, and adds one tab per usable TabItemSpec, with an indicator view from the
 * TabViewFactory. It picks the initially selected spec, records its tag in currentTag, and
 * installs a TabChangeListener that reads tabHost and currentTag. setupTabs therefore has to run
 * before any tab change reaches that listener.
 */
package app.hometabs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;

import java.util.List;

import host.common.ui.activity.HostActivity;

public abstract class HomeTabsController {

    public HomeFragmentTabHost tabHost;
    public List tabSpecs;
    public String currentTag;
    public final TabHost.OnTabChangeListener tabChangeListener = new TabChangeListener(this);


    public HomeTabsController() {

    }

    /**
     * Setup tabs include TabHost
     * Use Default Factory
     */
    public HomeFragmentTabHost setupTabs(
            HostActivity activity, List tabSpecs, TabViewFactory factory, String tag) {

        // A null factory falls back to the default, which builds BaseTabItemView indicators.
        if (null == factory) {
            factory = new TabViewFactory();
        }

        ViewGroup rootView = (ViewGroup)activity.findViewById(android.R.id.content);

        // Inflated with the content root only for layout params and not attached to it; the caller
        // receives the host as the return value.
        this.tabHost =
                (HomeFragmentTabHost)LayoutInflater.from(activity).inflate(R.layout.novel_home_fragment_tabs, rootView, false);
        this.tabHost.setup(activity, activity.getHostFragmentManager(), android.R.id.tabcontent);

        // The factory gets the host before any tab view is created.
        factory.tabHost = tabHost;
        this.tabSpecs = tabSpecs;

        String currentTabTag = tag;
        boolean noSelected = true;

        for (TabItemSpec spec : (List<TabItemSpec>) tabSpecs) {
            Class tabContentClass = spec.contentClass;
            View view;
            View.OnClickListener listener = spec.clickListener;

            // A spec with neither a content class nor a click listener gets no tab and can never
            // be the selected one.
            if ((tabContentClass == null) && (listener == null)) {
                continue;
            }

            // the first tab is selected when no tag is given, otherwise the first tab matching the tag
            if ((noSelected && TextUtils.isEmpty(currentTabTag)) || (noSelected && TextUtils.equals(currentTabTag, spec.tag))) {

                // Example: with tag null the first usable spec is selected; with tag "b" and specs
                // a, b, b only the first b is selected; with a tag matching no spec none is
                // marked.
                this.currentTag = spec.tag;
                noSelected = false;
                spec.selected = true;
            }

            view = factory.createTabView(activity, spec);

            // TabChangeListener matches indicator views to tab ids by this view tag.
            view.setTag(spec.tag);

            if (view instanceof TabItemViewLayout) {
                ((TabItemViewLayout) view).setExtraTabClickListener(new ExtraTabClickListener(factory));
            }

            // A listener-only spec is added with a null content class.
            this.tabHost.addTab(
                    this.tabHost.newTabSpec(spec.tag).setIndicator(view), tabContentClass, null);
            if (listener != null) {
                // Set after addTab, so if adding the tab gave the view a click listener, this one
                // replaces it.
                view.setOnClickListener(listener);
            }
        }

        // The listener is installed before the current tab is set from currentTag.
        this.tabHost.setOnTabChangedListener(tabChangeListener);
        this.tabHost.setCurrentTabByTag(this.currentTag);
        return this.tabHost;
    }       //setupTabs

}       //HomeTabsController
