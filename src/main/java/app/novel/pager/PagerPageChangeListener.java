/*
 * Forwards ViewPager page events to a NovelPagerTabHost. A selected page first moves the host's
 * tab bar to the same index; selection and scroll-state changes then go to the host's listener, if
 * it has one. Scroll offsets are ignored.
 */
package app.novel.pager;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;

public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NovelPagerTabHost host;

    public PagerPageChangeListener(final NovelPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        // No op.
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        if (NovelPagerTabHost.getPageChangeListener(host) != null) {
            NovelPagerTabHost.getPageChangeListener(host).onPageScrollStateChanged(scrollState);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is selected before forwarding, so the outer listener sees the tab bar already
        // updated.
        host.selectTab(position);
        if (NovelPagerTabHost.getPageChangeListener(host) != null) {
            NovelPagerTabHost.getPageChangeListener(host).onPageSelected(position);
        }
    }
}
