/*
 * Shows a configurable web page as a home tab, driven by a TabInfo: its payload gives the URL and
 * its subType gives the stat id. When the config flag is "2" (feed style), the browser view is
 * wrapped in a pull-to-refresh container. A pull either calls a JS callback the page registered or
 * reloads the whole page, and updateHeaderTip closes the header. Selecting a feed-style tab more
 * than 30 minutes after its previous selection starts a forced refresh. The visible and
 * pendingRefresh flags let onShow and onTabSelected share the calls to showPage.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

import app.novel.catalog.NovelUtility;
import bookshelf.handlers.NovelDelayedLoader;
import bookshelf.handlers.NovelRefreshListener;
import bookshelf.handlers.NovelRefreshRunnable;
import bookshelf.handlers.NovelReloadRunnable;
import app.ui.toast.NovelToast;
import util.ReaderHelper;
import app.rewardvideo.NovelStatUtils;
import novel.tabs.TabInfo;
import app.config4.ClickThrottle;
import novel.util.DensityUtils;
import novel.util.NovelUtil;
import novel.util2.NovelUtils;

public class NovelCommonWebTab extends NovelWebTab {
    public NovelWebTabPullToRefreshView pullRefreshView;
    /**
     * May be null; getUrl and getTabId then return null and isFeedStyle returns false.
     */
    public TabInfo tabConfig;
    /**
     * The constructor's context, kept apart from the base context that attach can replace; the
     * pull view, toast and tip text use it.
     */
    public Context initialContext;
    /**
     * Set when onShow has already called showPage for a selected tab, so the next onTabSelected
     * skips a second showPage for non-feed tabs; onTabSelected always clears it.
     */
    public boolean pendingRefresh;
    /**
     * Milliseconds of the last feed-style selection; 0 means not yet selected, so the first
     * selection only records the time.
     */
    public long lastActiveTime = 0;
    /**
     * True from onShow until onPause; onTabSelected calls showPage only while it is set.
     */
    public boolean visible;

    public NovelCommonWebTab(Context context) {
        super(context);
        initialContext = context;
    }

    public NovelCommonWebTab(Context context, TabInfo tabConfig) {
        super(context);
        this.initialContext = context;
        this.tabConfig = tabConfig;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is a NovelLightBrowserView, which wrapWithPullRefresh relies on when it
        // casts it.
        View contentView = super.createView(inflater, container, savedInstanceState);
        if (isFeedStyle()) {
            // Feed-style tabs return the pull container instead of the browser view and skip the
            // stat view task posted below.
            return wrapWithPullRefresh(contentView);
        }
        NovelStatUtils.postViewTask(contentView);
        return contentView;
    }

    /**
     * Builds a full-size container with only pull-down enabled, puts the browser view in its
     * refreshable area and returns it. It also stores the container in pullRefreshView;
     * updateHeaderTip, onNightModeChanged and onTabSelected skip their pull-view work while that
     * is null, as it is for non-feed tabs.
     */
    public final NovelWebTabPullToRefreshView wrapWithPullRefresh(View contentView) {
        pullRefreshView = new NovelWebTabPullToRefreshView(initialContext);
        ViewGroup.LayoutParams pullToRefreshLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pullRefreshView.setLayoutParams(pullToRefreshLayoutParams);
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setPullRefreshEnabled(true);
        pullRefreshView.setHeaderBackgroundResource(R.color.novel_color_ffffff);
        pullRefreshView.setOnRefreshListener(new NovelCommonWebTab.PullToRefreshListener());
        NovelLightBrowserWebViewWarpper browserWrapper=((NovelLightBrowserView)contentView).getObnoVikWebViewWarpper();
        if(browserWrapper!=null&&pullRefreshView!=null){
            // The browser wrapper gets its own refresh listener bound to this tab, besides the
            // pull listener set above.
            browserWrapper.setRefreshListener(new NovelRefreshListener(this));
        }
        pullRefreshView.getRefreshableView().addView(contentView);
        return pullRefreshView;
    }

    /**
     * Posts a NovelReloadRunnable for this tab to the executor.
     */
    public void runDeferredLoad(String url){
        NovelStatUtils.postToExecutor(new NovelReloadRunnable(this));
    }
    private class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener{

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Without network the pull ends at once with a net-error toast and a failed header
            // tip, and the page is left as it is.
            if(!NovelUtils.isNetworkConnecting()){
                NovelToast.makeText(initialContext, R.string.novel_common_net_error).show(false);
                updateHeaderTip(false);
            }else{
                refreshWebPage();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    }

    /**
     * 触发下拉刷新后，刷新H5页面
     */
    private void refreshWebPage() {
        //如果H5页面配置了下拉刷新的方法，则下拉刷新时调用配置的方法，
        if(bridge != null && !TextUtils.isEmpty(bridge.getPullRefreshCallback())){
            // An empty string is the argument; invokeJsFunction runs the call after a 300 ms
            // delay.
            invokeJsFunction(bridge.getPullRefreshCallback(), "");
        }else{//没配置指定的下拉刷新方法，则刷新整个H5页面
            // Reloads the cached url in full, then schedules a NovelRefreshRunnable through
            // ClickThrottle under the key "RefreshWebPage".
            loadPage();
            ClickThrottle.executeDelayed(new NovelRefreshRunnable(this),
                    "RefreshWebPage", 1, 500);
        }
    }

    /**
     * Ends the pull refresh with a tip and styles the result indicator in the header.
     */
    public final void updateHeaderTip(boolean state) {
        // initialContext supplies the tip text and getContext() the indicator drawables; the
        // styling is skipped when getContext() is null.
        Resources res = initialContext.getResources();
        String tip = res.getString(R.string.novel_recommend_refresh_tip);
        if(pullRefreshView != null){
            // state is passed straight through; the no-network path passes false.
            pullRefreshView.onRefreshComplete(state, tip );
            View view = pullRefreshView.getHeaderLoadingLayout();
            if(view != null){
                HeaderRefreshIndicator overView = (HeaderRefreshIndicator)view.findViewById(R.id.refresh_over_tip);
                if (overView != null && getContext() != null) {
                    overView.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    overView.setTextColor(NovelUtil.getThemeColor(R.color.feed_header_refresh_result_text_color));
                    // The indicator drawable gets a size of DensityUtils.toPx(11.0F) in both
                    // dimensions.
                    overView.setIndicatorDrawable(
                            getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result),
                            0,
                            DensityUtils.toPx(11.0F),
                            DensityUtils.toPx(11.0F)
                    );
                }
            }
        }
    }

    @Override
    public String getUrl() {
        // Returns null without a config or with an empty payload; the base createView stores that,
        // and loadPage then loads nothing because the url is empty.
        if(tabConfig != null && !TextUtils.isEmpty(tabConfig.payload)){
            String url=tabConfig.payload;
            // The payload is decrypted by ReaderHelper before it goes through
            // NovelHomeActivity.processUrl.
            return NovelHomeActivity.processUrl(ReaderHelper.decryptText(url));
        }
        return null;
    }

    @Override
    public void onNightModeChanged(boolean night) {
        super.onNightModeChanged(night);
        if (pullRefreshView != null){
            pullRefreshView.setHeaderBackgroundColor(R.color.novel_color_ffffff);
            pullRefreshView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_ffffff));
        }
    }

    @Override
    public String getTabId() {
        // subType fills both the first and third fields of the stat JSON; without it the id is
        // null.
        if(tabConfig != null && !TextUtils.isEmpty(tabConfig.subType)){
            String subType = tabConfig.subType;
            return NovelUtility.buildPageStatJson(
                    subType,"",subType
            );
        }
        return null;
    }
    public boolean isFeedStyle() {
        // A missing config or flag counts as not feed style, since "2".equals(null) is false.
        return tabConfig != null ? "2".equals(tabConfig.flag) : false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the base pause has stopped the bridge and detached the click filters.
        visible = false;
    }

    @Override
    public void onShow() {
        visible = true;
        // Only a selected tab shows its page here; an unselected one waits for onTabSelected,
        // which then finds visible set.
        if (selected) {
            pendingRefresh = true;
            showPage();
        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        boolean needFastRefresh = false;
        if(isFeedStyle()){
            long curTime = System.currentTimeMillis();
            long lastTime = lastActiveTime;
            if(lastTime==0){
                lastActiveTime = curTime;
            }else{
                lastActiveTime = curTime;
                // Example: selections at t and t + 1,900,000 ms are more than 1,800,000 ms (30
                // minutes) apart, so the second refreshes; a gap of exactly 1,800,000 does not.
                if(curTime - lastTime > 30*60*1000){ //30分钟
                    needFastRefresh = true;
                }
            }
        }

        if(needFastRefresh) {
            // The loader goes through NovelStatUtils.postDelayedOrNow with 100, and the pull
            // header is set refreshing at once without a user pull.
            NovelStatUtils.postDelayedOrNow(new NovelDelayedLoader(this), 100);
            if (null != pullRefreshView) {
                pullRefreshView.startRefreshing(true, 0);
            }
        }
        // Feed-style tabs always show when visible; other tabs skip this if onShow already showed
        // them.
        if(visible && (isFeedStyle() || !pendingRefresh)){
            showPage();
        }
        pendingRefresh = false;
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
    }

}
