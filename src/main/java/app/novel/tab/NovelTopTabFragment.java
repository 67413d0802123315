/*
 * Hosts the store's top tab bar with three pages in fixed order: recommend, male, female. It
 * relays fragment lifecycle and theme changes to each page object. onCreateView builds the tab
 * host and page list once. initTabs styles the bar, picks the starting page from the host
 * activity's tab code or the intent's JSON param extra, and attaches the pager adapter.
 * onPageSelected then logs stats and moves selection callbacks from the previous page to the new
 * one, tracking it in currentTabIndex. The static fromAction is shared by all instances.
 */
package app.novel.tab;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import pagertab.TabItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.rewardvideo.NovelStatUtils;

import app.novel.ui2.Logger;
import app.novel.ui2.NovelStatLogger;

import app.runtime.NightModeHelper;

import novel.util.NovelUtil;

import org.json.JSONObject;

import host.common.ui.activity.HostActivity;

import base.BaseFragment;

import bookshelf.handlers.NovelGenderTab;

import novel.tabs.NovelTabManager;
import novel.tabs.NovelTabPagerAdapter;

public class NovelTopTabFragment extends BaseFragment implements BdPagerTabHost.TabChangeListener {
    /**
     * Static, so a value parsed by one instance stays for later instances and stat calls. It
     * defaults to novel.
     */
    public static String fromAction = "novel";
    public View contentView;
    public BdPagerTabHost tabHost;
    /**
     * Holds NovelTab objects indexed like the tab bar items added in initTabs. It becomes null
     * after onDestroy.
     */
    public ArrayList tabs;
    /**
     * Index into tabs of the page that last received onTabSelected.
     */
    public int currentTabIndex = 0;
    /**
     * Once true, onPageSelected uses 1000 plus the index as its stat tab code instead of parsing
     * the intent. onCreateView sets it before initTabs registers this fragment as the tab
     * listener.
     */
    public boolean paramsLoaded;

    public static BdPagerTabHost getTabHost(NovelTopTabFragment nTabFrag) {
        return nTabFrag.tabHost;
    }

    public static ArrayList getTabs(NovelTopTabFragment nTabFrag) {
        return nTabFrag.tabs;
    }

    /**
     * Maps MALE to 1001, FEMALE to 1002 and any other reason to 0. tabCodeToIndex turns such codes
     * back into page indexes.
     */
    public static int genderToTabCode(TabChangeReason reason) {
        return reason == TabChangeReason.MALE ? 1001 : reason == TabChangeReason.FEMALE ? 1002 : 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page is destroyed before the list is cleared and dropped. After that, the later
        // lifecycle and theme methods find tabs null and skip all page work.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NovelTab nBaseTab = (NovelTab) it.next();
                if (nBaseTab != null) {
                    nBaseTab.onDestroy();
                }
            }
            this.tabs.clear();
        }
        this.tabs = null;
    }

    @Override
    public void onPause() {
        // Pages are paused before the fragment's own super.onPause, the reverse of the order used
        // in onResume.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NovelTab nBaseTab = (NovelTab) it.next();
                if (nBaseTab != null) {
                    nBaseTab.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only attached pages are shown. Of those, only the page at currentTabIndex also gets
        // onTabSelected, which restores its selected state.
        if (this.tabs != null && this.tabs.size() > 0) {
            for (int i = 0; i < this.tabs.size(); i++) {
                NovelTab nBaseTab = (NovelTab) this.tabs.get(i);
                if (nBaseTab != null && nBaseTab.isAttached()) {
                    nBaseTab.onShow();
                    if (i == this.currentTabIndex) {
                        nBaseTab.onTabSelected();
                    }
                }
            }
        }
        // Theme is reapplied on every resume, picking up the current night-mode state for the bar
        // and pages.
        updateTheme(NightModeHelper.isReady());
        NovelStatUtils.sendGidCidComeFromStat780("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NovelTabManager tabManager = NovelTabManager.getInstance();
        List fragments = tabManager.fragments;
        // Removes this fragment from the shared NovelTabManager list it joined in onCreateView.
        if (fragments != null && fragments.size() > 0) {
            tabManager.fragments.remove(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every non-null page is hidden whether or not it is attached, whereas onResume shows only
        // attached pages.
        if (this.tabs != null && this.tabs.size() > 0) {
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                NovelTab nBaseTab = (NovelTab) it.next();
                if (nBaseTab != null) {
                    nBaseTab.onHide();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Logger.debug("NovelTopTabWebFragment", "onCreateView");
        // The host and pages are built once per fragment instance, and a recreated view reuses
        // them.
        if (this.tabHost == null) {
            this.tabHost = new BdPagerTabHost(getContext(), true, true, true);
            this.tabs = new ArrayList();
            this.tabs.add(new NovelRecommendTab(getContext()));
            // List order recommend, male, female matches the order of the titles added in
            // initTabs.
            this.tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Tab.MALE, this.tabHost));
            this.tabs.add(new NovelGenderTab(getContext(), NovelHomeActivity.Tab.FEMALE, this.tabHost));
            this.paramsLoaded = true;
            initTabs();
            updateTheme(NightModeHelper.isReady());
            this.contentView = this.tabHost;
        }
        // A reused contentView may still sit in an earlier parent. It is detached first because a
        // view can have only one parent.
        try {
            ViewGroup v = (ViewGroup) this.contentView.getParent();
            if (v != null) {
                v.removeView(this.contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NovelStatUtils.postViewTask(this.contentView);
        NovelTabManager.getInstance().registerFragment(this);
        return this.contentView;
    }

    @Override
    public void onPageSelected(int index) {
        Intent intent = getActivity().getIntent();
        // The stat tab code defaults to 1000 plus the page index; for example, index 2 gives 1002.
        int tabCode = 1000 + index;
        // On the first pass, the intent's JSON may override fromAction and the tab code. Any
        // exception while parsing is only logged, and the defaults stay.
        if (!this.paramsLoaded) {
            this.paramsLoaded = true;
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("param"));
                if (jsonObject.has("fromaction")) {
                    fromAction = jsonObject.getString("fromaction");
                }
                if (jsonObject.has("tab")) {
                    tabCode = jsonObject.getInt("tab");
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        NovelStatLogger.logTabSelected(fromAction, String.valueOf(tabCode));
        NovelStatLogger.logTabShown(fromAction, String.valueOf(tabCode));
        // Stats are logged even for an out-of-range index, but then no page state changes.
        if (this.tabs != null && index >= 0 && index < this.tabs.size()) {
            // The previous page is unselected before the new one is selected, and only then does
            // currentTabIndex move.
            if (this.currentTabIndex >= 0) {
                NovelTab lastTab = (NovelTab) this.tabs.get(this.currentTabIndex);
                if (lastTab != null) {
                    lastTab.onTabUnSelected();
                }
            }
            NovelTab nBaseTab = (NovelTab) this.tabs.get(index);
            if (nBaseTab != null) {
                nBaseTab.onTabSelected();
            }
            this.currentTabIndex = index;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void initTabs() {
        this.tabHost.setDividerBackground(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
        BdPagerTabHost bdPagerTabHost = this.tabHost;
        // Titles are added in the same order as tabs, so tab bar position i labels page i.
        TabItem item = new TabItem();
        int i = R.string.novel_recommend;
        item.title = getResources().getString(R.string.novel_recommend);
        bdPagerTabHost.addTab(item);
        BdPagerTabHost bdPagerTabHost2 = this.tabHost;
        TabItem item2 = new TabItem();
        i = R.string.novel_male;
        item2.title = getResources().getString(R.string.novel_male);
        bdPagerTabHost2.addTab(item2);
        BdPagerTabHost bdPagerTabHost3 = this.tabHost;
        TabItem item3 = new TabItem();
        i = R.string.novel_female;
        item3.title = getResources().getString(R.string.novel_female);
        bdPagerTabHost3.addTab(item3);
        this.tabHost.setBoldWhenSelect(true);
        this.tabHost.selectTab(TabChangeReason.RECOMMEND.ordinal());
        this.tabHost.setTabBarHeight(requireContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        this.tabHost.setIndicatorStyle(NovelUtil.getThemeColor(R.color.NC1), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        this.tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
        this.tabHost.enableTabLayout(true);
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{NovelUtil.getThemeColor(R.color.NC1), NovelUtil.getThemeColor(R.color.GC4)});
        this.tabHost.setTabTextColor(colorStateList);
        this.tabHost.setTabTextSize((int) requireContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        StateListDrawable mDrawable = (StateListDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_private_tab_selector_new);
        // The theme color drawable is added as the selector's default entry, with the empty state
        // set, behind the selected states.
        mDrawable.addState(new int[0], NovelUtil.getDrawableForTheme(R.color.GC86));
        this.tabHost.setTabBarBackground(mDrawable);
        this.tabHost.enableTabLayout(false);
        this.tabHost.layoutTabs();
        this.tabHost.invalidate();
        // Registering here routes later tab selections through onPageSelected.
        this.tabHost.setTabChangeListener(this);
        NovelTabPagerAdapter pagerAdapter = new NovelTabPagerAdapter(this);
        int pageIndex = TabChangeReason.RECOMMEND.ordinal();
        Intent intent = getActivity().getIntent();
        HostActivity activity = getHostActivity();
        // A positive tab code from NovelHomeActivity wins. Only when that code is absent or not
        // positive is the intent's JSON tab consulted. For example, activity code 1002 gives the
        // FEMALE index; with no activity code, JSON tab 1001 gives MALE.
        int tabCode = -1;
        if (activity instanceof NovelHomeActivity) {
            tabCode = ((NovelHomeActivity) activity).getTabCode();
            if (tabCode > 0) {
                pageIndex = tabCodeToIndex(tabCode);
            }
        }
        if (tabCode <= 0) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("param"));
                if (jsonObject.has("fromaction")) {
                    fromAction = jsonObject.getString("fromaction");
                }
                if (jsonObject.has("tab")) {
                    pageIndex = tabCodeToIndex(jsonObject.getInt("tab"));
                }
            } catch (Exception e) {
                Log.d("stat error", e.toString());
            }
        }
        this.tabHost.setPagerAdapter(pagerAdapter, pageIndex);
        NovelTab currentTab = (NovelTab) this.tabs.get(this.currentTabIndex);
        if (currentTab != null) {
            currentTab.onTabSelected();
        }
        this.tabHost.setCurrentItem(this.currentTabIndex);
    }

    /**
     * 1001 maps to MALE and 1002 to FEMALE. Any other code, such as 0 or 1003, maps to RECOMMEND.
     */
    public final int tabCodeToIndex(int tabCode) {
        return (tabCode == 1001 ? TabChangeReason.MALE : (tabCode == 1002 ? TabChangeReason.FEMALE : TabChangeReason.RECOMMEND)).ordinal();
    }

    /**
     * b is true for night mode. Night uses a prepared color list for tab text, while day builds
     * one with NC1 for selected and GC4 otherwise. The rest of the bar styling is re-resolved from
     * theme resources in both cases.
     */
    public void updateTheme(boolean b) {
        if (this.tabHost != null) {
            if (b) {
                this.tabHost.setTabTextColor(NovelUtil.getThemeColorStateList(R.color.novel_tab_item_color_night));
            } else {
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{NovelUtil.getThemeColor(R.color.NC1), NovelUtil.getThemeColor(R.color.GC4)});
                this.tabHost.setTabTextColor(colorStateList);
            }
            StateListDrawable mDrawable = (StateListDrawable) NovelUtil.getDrawableForTheme(R.drawable.novel_private_tab_selector_new);
            mDrawable.addState(new int[0], NovelUtil.getDrawableForTheme(R.color.GC86));
            this.tabHost.setTabBarBackground(mDrawable);
            this.tabHost.setTabBarBackgroundColor(NovelUtil.getThemeColor(R.color.GC86));
            this.tabHost.setIndicatorStyle(NovelUtil.getThemeColor(R.color.NC1), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            this.tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
            this.tabHost.setDividerBackground(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
            this.tabHost.layoutTabs();
        }
        // Only attached pages are told about the mode change.
        if (this.tabs != null && this.tabs.size() > 0) {
            for (int i = 0; i < this.tabs.size(); i++) {
                NovelTab nBaseTab = (NovelTab) this.tabs.get(i);
                if (nBaseTab != null && nBaseTab.isAttached()) {
                    nBaseTab.onNightModeChanged(b);
                }
            }
        }
    }
}
