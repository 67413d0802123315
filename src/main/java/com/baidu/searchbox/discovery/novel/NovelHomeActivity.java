/*
 * Hosts the novel home: a top bar, a content frame and a bottom tab bar, with one fragment per tab
 * shown in the frame. readIntent turns the launch extras into the start tab, the store's top tab
 * code and the shared pageSource. buildTabSpecs reads NovelTabManager's tabs, falls back to four
 * defaults and records each tab's info by tag for selectTab. selectTab is the one path for
 * changing tabs: it checks the bar, shows the shelf menu only on the shelf and attaches the tab's
 * fragment, creating it on first use. The static helpers give other classes access to the bar, its
 * title and the page refresh.
 */
package com.baidu.searchbox.discovery.novel;

import actionbar.ActionBarAdapter;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.model.WelfareData;
import app.hometabs.TabItemSpec;
import app.novel.shelf4.ShelfPopMenuManager;
import app.novel.tab.NovelTopTabFragment;
import app.novel.ui2.NavigationTabSwitcher;
import app.novel.ui2.SearchClickListener;
import app.shelf.menu.HomeTabController;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;
import host.app.bridge.util.HostBridge;
import host.common.ui.activity.HostActivity;
import novel.tabs.NovelTabItem;
import novel.tabs.NovelTabManager;
import novel.tabs.TabInfo;
import novel.util.NovelUtil;
import novel.util2.NovelUtils;

/**
 * The home screen: the bottom tabs (shelf, book store, free, personal) of NovelTabManager, each a
 * tab fragment shown above HomeTabController's tab bar. Started with an intent extra "param"
 * holding {"fromaction":..., "tab":...}.
 */
public class NovelHomeActivity extends HostActivity {
    /** The fromaction the home was last opened with, sent with the home's stats. */
    public static String pageSource = "";

    /** A page of the home: its bottom tab tag and, in the book store, its top tab code. */
    public enum Tab {
        /**
         * Five store pages share the tag book_store and differ by code; a code of 1000 or more
         * makes readIntent open the store when no home_tab name came, and the other pages use 0.
         */
        BOOKSHELF("shelf", 0), RECOMMEND("book_store", 1000), MALE("book_store", 1001),
        FEMALE("book_store", 1002), RANK("book_store", 1003), SORT("book_store", 1004),
        FREE("free", 0), PERSON("person", 0), VIP("vip", 0);

        public final String tag;
        public final int code;

        Tab(String tag, int code) {
            this.tag = tag;
            this.code = code;
        }
    }

    /** The bar over the tab pages: title, search, a badge and, on the shelf, the shelf menu. */
    public static class TopBar extends LinearLayout {
        private final TextView title;
        private final TextView search;
        private final View badge;
        private final TextView menu;

        public TopBar(Context context) {
            super(context);
            setGravity(android.view.Gravity.CENTER_VERTICAL);
            // The title starts off the screen's edge; search and menu are full-height touch
            // targets with room between their words.
            int gap = context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
            setPadding(gap, 0, 0, 0);
            title = new TextView(context);
            title.setTextSize(18);
            // Weight 1 lets the title take the spare width and keeps search, badge and menu at the
            // right end.
            addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
            search = new TextView(context);
            search.setId(R.id.search_button);
            search.setText(R.string.novel_search);
            search.setGravity(android.view.Gravity.CENTER);
            search.setPadding(gap, 0, gap, 0);
            // Hidden until showSearch gives it a listener.
            search.setVisibility(View.GONE);
            addView(search, new LinearLayout.LayoutParams(-2, -1));
            badge = new View(context);
            badge.setBackgroundResource(R.drawable.novel_dot_current);
            // The 16 by 16 size is in pixels, so the dot is physically smaller on denser screens.
            addView(badge, new LinearLayout.LayoutParams(16, 16));
            menu = new TextView(context);
            menu.setId(R.id.titlebar_right_menu);
            menu.setText(R.string.novel_shelf_top_bar_menu);
            menu.setGravity(android.view.Gravity.CENTER);
            menu.setPadding(gap, 0, gap, 0);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShelfEditPopup drops down from the anchor's left edge shifted right by 5dp
                    // plus this offset: the offset right-aligns the 168dp popup with the menu's
                    // word, so the popup stays on the screen below the menu.
                    int popupWidth = v.getResources().getDimensionPixelSize(R.dimen.novel_dimens_168dp);
                    int shift = v.getResources().getDimensionPixelSize(R.dimen.novel_dimens_5dp);
                    // For example, at density 2 with a menu 120px wide and 24px of right padding:
                    // 120 - 24 - 336 - 10 gives x = -250.
                    int x = v.getWidth() - v.getPaddingRight() - popupWidth - shift;
                    ShelfPopMenuManager.getInstance(v.getContext()).showPopMenu(v, x, 0);
                }
            });
            addView(menu, new LinearLayout.LayoutParams(-2, -1));
        }

        /** Title click (refresh the page). */
        public void setTitleClickListener(View.OnClickListener listener) {
            title.setOnClickListener(listener);
        }

        /** Shows the search button with its click. */
        public void showSearch(View.OnClickListener listener) {
            search.setVisibility(View.VISIBLE);
            search.setOnClickListener(listener);
        }

        /** Badge visibility. */
        public void setBadgeVisibility(int visibility) {
            badge.setVisibility(visibility);
        }
    }

    private HomeTabController tabController;
    private TopBar topBar;
    private FrameLayout content;
    /**
     * Tab info by tab tag, filled by buildTabSpecs before any selectTab; a later tab with the same
     * tag replaces the earlier one.
     */
    private final Map<String, TabInfo> tabInfos = new HashMap<>();
    /**
     * Fragments made so far, by tag; a fragment that is left is detached, not removed, so each one
     * is made once.
     */
    private final Map<String, Fragment> fragments = new HashMap<>();
    /**
     * The fragment now attached to the content frame, or null before the first selectTab.
     */
    private Fragment current;
    /**
     * Kept across intents: readIntent changes it only when home_tab is present or the tab code is
     * at least 1000.
     */
    private Tab startTab = Tab.BOOKSHELF;
    /**
     * Set anew from every intent; it is 0 when param has no tab.
     */
    private int tabCode;
    private boolean tabSwipeEnabled = true;
    private int shelfScrollOffset;

    /**
     * Writes the tab both as its code in param and as its enum name in home_tab. readIntent
     * prefers the name, so a store page such as MALE opens the store while its code 1001 stays
     * available through getTabCode.
     */
    public static void launch(Context context, String fromAction, Tab tab) {
        Intent intent = new Intent(context, NovelHomeActivity.class);
        JSONObject param = new JSONObject();
        try {
            param.put("fromaction", fromAction);
            param.put("tab", tab.code);
        } catch (JSONException e) {
            // not reached with string and int values
        }
        intent.putExtra("param", param.toString());
        intent.putExtra("home_tab", tab.name());
        // NEW_TASK lets a context that is not an activity start the home; CLEAR_TOP drops the
        // activities above a home already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, String fromAction, Tab tab) {
        launch(context, fromAction, tab);
    }

    /** Adds the home's fromaction to a tab page url. */
    public static String processUrl(String url) {
        // The url is returned unchanged when it is empty, when no fromaction is known, or when it
        // already has a fromaction, even an empty one, since getQueryParameter then returns an
        // empty string and not null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageSource)
                || Uri.parse(url).getQueryParameter("fromaction") != null) {
            return url;
        }
        // For example, a url whose query is b=1, with pageSource push, comes back with the query
        // b=1&fromaction=push.
        return Uri.parse(url).buildUpon().appendQueryParameter("fromaction", pageSource).build().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read first, because the tab controller below is built with startTab.
        readIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar(this);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.novel_home_tab_height)));
        content = new FrameLayout(this);
        // A generated id lets the fragment transactions in selectTab find the frame.
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        tabController = new HomeTabController(startTab.tag);
        tabController.selectCallback = new NavigationTabSwitcher(this);
        // buildTabSpecs fills tabInfos while it builds the specs, and the start tag check below
        // needs that map filled.
        HomeFragmentTabHost tabHost = tabController.setupShelfTabs(this, buildTabSpecs());
        tabController.initTabHost();
        // Added after the content frame, so the tab bar sits at the bottom.
        root.addView(tabHost, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A start tab that the configuration lacks falls back to the shelf, for example FREE when
        // only the shelf and the store are configured.
        String tag = tabInfos.containsKey(startTab.tag) ? startTab.tag : Tab.BOOKSHELF.tag;
        selectTab(tag);
        // The tab host checked the start tab before TabSwitchListener listened.
        tabController.selectCallback.switchTab(tag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        // Unlike onCreate there is no fallback here: a start tag that is not configured leaves the
        // current tab shown.
        if (tabController != null && tabInfos.containsKey(startTab.tag)) {
            selectTab(startTab.tag);
        }
    }

    private void readIntent(Intent intent) {
        String tabName = intent.getStringExtra("home_tab");
        if (tabName != null) {
            // Enum.valueOf throws IllegalArgumentException for a name that is not a Tab constant.
            startTab = Tab.valueOf(tabName);
        }
        // Reset first, so a new intent without a tab code does not keep the previous code.
        tabCode = 0;
        String param = intent.getStringExtra("param");
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                // A missing fromaction keeps the value from an earlier launch, since pageSource is
                // static.
                pageSource = json.optString("fromaction", pageSource);
                tabCode = json.optInt("tab", 0);
            } catch (JSONException e) {
                // a param that is no JSON object is ignored
            }
        }
        // For example, param {"tab":1002} with no home_tab opens RECOMMEND and leaves 1002 for the
        // store through getTabCode; when home_tab is present, the name wins.
        if (tabName == null && tabCode >= Tab.RECOMMEND.code) {
            startTab = Tab.RECOMMEND;
        }
    }

    /** The tabs configured in NovelTabManager, else the shelf, the store, free books and the personal page. */
    private List<TabItemSpec> buildTabSpecs() {
        NovelTabManager manager = NovelTabManager.getInstance();
        // A null or empty configuration gets the four default tabs registered with the shared
        // manager, whose list the loop below then reads.
        if (manager.tabInfos == null || manager.tabInfos.isEmpty()) {
            manager.addTabInfo(tabInfo("na", "1", Tab.BOOKSHELF.tag, null));
            manager.addTabInfo(tabInfo("h5", "0", Tab.RECOMMEND.tag, null));
            manager.addTabInfo(tabInfo("h5", "0", Tab.FREE.tag, NovelUtils.getBoxNovelUrl() + "/free"));
            manager.addTabInfo(tabInfo("h5", "0", Tab.PERSON.tag, NovelUtils.getBoxNovelUrl() + "/person"));
        }
        List<TabItemSpec> specs = new ArrayList<>();
        for (TabInfo info : manager.tabInfos) {
            // Every native tab is shown as the shelf, whatever its subType; other tabs use their
            // subType as the tag.
            final String tag = "na".equals(info.tabType) ? Tab.BOOKSHELF.tag : info.subType;
            tabInfos.put(tag, info);
            TabItemSpec spec = new TabItemSpec();
            spec.tag = tag;
            // Unknown tags get the shelf's title and icons.
            int[] res = tabResources(tag);
            spec.title = getString(res[0]);
            spec.normalIconRes = res[1];
            spec.checkedIconRes = res[2];
            spec.textColorRes = R.color.novel_tab_text_normal;
            spec.iconPaddingRes = R.color.novel_tab_text_selected;
            spec.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures the tag of its own spec, so each tab selects its own
                    // page.
                    selectTab(tag);
                }
            };
            specs.add(spec);
        }
        return specs;
    }

    /** A tab's title, icon and checked icon. */
    private static int[] tabResources(String tag) {
        switch (tag) {
            case "book_store":
                return new int[] {R.string.novel_home_tab_book_store, R.drawable.novel_tabbar_book_store,
                        R.drawable.novel_tabbar_book_store_selected};
            case "free":
                return new int[] {R.string.novel_home_tab_free, R.drawable.novel_tabbar_free,
                        R.drawable.novel_tabbar_free_selected};
            case "person":
                return new int[] {R.string.novel_home_tab_person, R.drawable.novel_tabbar_person,
                        R.drawable.novel_tabbar_person_selected};
            default:
                return new int[] {R.string.novel_home_tab_shelf, R.drawable.novel_tabbar_shelf,
                        R.drawable.novel_tabbar_shelf_selected};
        }
    }

    private static TabInfo tabInfo(String type, String flag, String subType, String payload) {
        TabInfo info = new TabInfo();
        info.payload = payload;
        info.tabType = type;
        info.flag = flag;
        info.subType = subType;
        return info;
    }

    /** Checks the tab in the bar and shows its fragment, made once (by NovelTabManager but for the store's top tabs). */
    public void selectTab(String tag) {
        // The tag must be a configured one, because the tabInfos lookup below supplies any
        // fragment not made yet.
        tabController.tabHost.setCurrentTabByTag(tag);
        // The shelf menu is shown only while the shelf is selected.
        topBar.menu.setVisibility(Tab.BOOKSHELF.tag.equals(tag) ? View.VISIBLE : View.GONE);
        Fragment fragment = fragments.get(tag);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Detaching keeps the old fragment in the manager with its state, ready to be attached
        // again; selecting the current tag again detaches nothing.
        if (current != null && current != fragment) {
            ft.detach(current);
        }
        if (fragment == null) {
            TabInfo info = tabInfos.get(tag);
            // The store without a configured page url holds the top tabs (recommend, male, female).
            fragment = Tab.RECOMMEND.tag.equals(tag) && TextUtils.isEmpty(info.payload)
                    ? new NovelTopTabFragment() : NovelTabManager.getInstance().createFragment(info);
            // The tag is both the map key and the fragment tag, so the next selection of this tab
            // reattaches the same fragment.
            fragments.put(tag, fragment);
            ft.add(content.getId(), fragment, tag);
        } else if (fragment != current) {
            // A known fragment that is not current was detached earlier and is attached again.
            ft.attach(fragment);
        }
        current = fragment;
        // commitAllowingStateLoss lets a tab change run even after the state was saved, at the
        // price that the change is lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
    }

    /** The book store's top tab code the home was opened with, or 0. */
    public int getTabCode() {
        // Set by readIntent from the last intent.
        return tabCode;
    }

    public void setTabSwipeEnabled(boolean enabled) {
        tabSwipeEnabled = enabled;
        // Also passed to the shared NovelTabManager, which applies it to its tabs.
        NovelTabManager.getInstance().setTabsEnabled(enabled);
    }

    public void onShelfScrollChanged(int offset, boolean fromShelf) {
        // Both scroll callbacks only record the latest offset in shelfScrollOffset.
        shelfScrollOffset = offset;
    }

    public void onShelfScrolled(int offset, boolean fromShelf) {
        shelfScrollOffset = offset;
    }

    /** Opens the page of the shelf's welfare result, when it names one. */
    public void showWelfare(WelfareData result) {
        // A null or empty command opens nothing; otherwise the command is handed to HostBridge as
        // a scheme.
        if (!TextUtils.isEmpty(result.getCommand())) {
            HostBridge.invokeScheme(this, result.getCommand());
        }
    }

    /** Redraws the tab bar after the shelf changed. */
    public void refreshTabState() {
        // Does nothing until onCreate has built the controller and its tab host.
        if (tabController != null && tabController.tabHost != null) {
            tabController.refreshTabItems(true);
        }
    }

    /** Tapping the top bar selects the current page again, which refreshes it. */
    public static void handleTopBarClick(NovelHomeActivity activity) {
        // Only a current fragment that is a NovelTabItem with a tab gets onTabSelected; any other
        // page ignores the tap.
        if (activity.current instanceof NovelTabItem && ((NovelTabItem) activity.current).tab != null) {
            ((NovelTabItem) activity.current).tab.onTabSelected();
        }
    }

    /** Shows or hides the top bar. */
    public void setTopBarVisible(boolean show) {
        topBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Colours the status bar; light asks for dark status bar icons. */
    public void setStatusBarColor(int color, boolean light) {
        // Window.setStatusBarColor needs API level 21 or later.
        getWindow().setStatusBarColor(color);
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit (API 23) changes: for example, flags 0x400 with light true
        // become 0x2400, and with light false they stay 0x400.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Colours the status bar. */
    public void setStatusBarColor(int color) {
        // The colour of the status bar icons is left as it is.
        getWindow().setStatusBarColor(color);
    }

    /** Sets the top bar's background colour resource. */
    public void setTopBarBackground(int colorRes) {
        topBar.setBackgroundResource(colorRes);
    }

    /** Redraws the tab bar after the shelf was shown. */
    public void onShelfShown() {
        refreshTabState();
    }

    public static TopBar getTopBar(NovelHomeActivity activity) {
        return activity.topBar;
    }

    /** Sets the top bar title. */
    public static void setTopBarTitle(NovelHomeActivity activity, String title) {
        // The title view is made in TopBar's constructor, so this works from onCreate on.
        activity.topBar.title.setText(title);
    }

    /** The shelf page's status bar colour. */
    public static int getShelfStatusBarColor(NovelHomeActivity activity) {
        return NovelUtil.getThemeColor(R.color.GC19);
    }

    /** The search click of the top bar. */
    public static View.OnClickListener newSearchClickListener(NovelHomeActivity activity) {
        return new SearchClickListener(activity);
    }

    /** The title click of the top bar. */
    public static View.OnClickListener newTitleClickListener(final NovelHomeActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTopBarClick(activity);
            }
        };
    }

    /** The shelf page was chosen: its list is read again. */
    public static void onShelfSelected(NovelHomeActivity activity) {
        // Runs the same refresh as a tap on the top bar for the current fragment.
        handleTopBarClick(activity);
    }

    /** The personal page was chosen: the top bar gives way to the page's own header. */
    public static void onPersonalSelected(NovelHomeActivity activity) {
        // Only the badge is hidden; the top bar itself stays visible.
        activity.topBar.setBadgeVisibility(View.GONE);
    }

    /** The home page draws its own top bar, so its adapter holds no host action bar. */
    private final ActionBarAdapter actionBarAdapter = new ActionBarAdapter(null);

    public static ActionBarAdapter getActionBarAdapter(NovelHomeActivity activity) {
        return activity.actionBarAdapter;
    }

    /** Shows the top bar again. */
    public static void initTopBar(NovelHomeActivity activity) {
        activity.setTopBarVisible(true);
    }
}
