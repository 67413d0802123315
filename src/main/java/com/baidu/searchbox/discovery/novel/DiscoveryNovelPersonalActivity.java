package com.baidu.searchbox.discovery.novel;

import android.view.View;

import app.novel.ui2.PersonalLongClickListener;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

/**
 * The personal center web page: the second-level web page with its own long-press handling. The
 * intent extras are those of DiscoveryNovelSecondActivity.
 */
public class DiscoveryNovelPersonalActivity extends DiscoveryNovelSecondActivity {

    @Override
    protected View.OnLongClickListener longClickListener() {
        return new PersonalLongClickListener(this);
    }

    public static NovelLightBrowserWebViewWarpper getBrowserHolder(DiscoveryNovelPersonalActivity activity) {
        return getBridgeProvider(activity);
    }
}
