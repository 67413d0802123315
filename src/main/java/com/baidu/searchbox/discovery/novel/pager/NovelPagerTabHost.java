package com.baidu.searchbox.discovery.novel.pager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

/**
 * A tab bar over a pager that also passes the page events to an outer listener.
 */
public class NovelPagerTabHost extends BdPagerTabHost {
    private ViewPager.OnPageChangeListener pageChangeListener;

    public NovelPagerTabHost(Context context) {
        super(context, true, true, true);
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(NovelPagerTabHost host) {
        return host.pageChangeListener;
    }

    /**
     * Only stores the listener, replacing any earlier one; getPageChangeListener hands it out to
     * whoever forwards the page events.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
