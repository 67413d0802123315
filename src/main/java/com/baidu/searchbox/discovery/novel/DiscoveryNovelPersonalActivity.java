package com.baidu.searchbox.discovery.novel;

import android.view.View;

import app.novel.ui2.PersonalBackClickListener;
import app.novel.ui2.PersonalClickListener;
import app.novel.ui2.PersonalLongClickListener;
import app.novel.ui2.PersonalTitleProvider;
import app.text.TextProvider;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

/**
 * The personal center web page: the second-level web page with its own long-press, retry and title
 * handling; back goes back in the page's history first. The intent extras are those of
 * DiscoveryNovelSecondActivity.
 */
public class DiscoveryNovelPersonalActivity extends DiscoveryNovelSecondActivity {

    @Override
    protected View.OnLongClickListener longClickListener() {
        return new PersonalLongClickListener(this);
    }

    @Override
    protected View.OnClickListener reloadListener() {
        return new PersonalClickListener(this);
    }

    @Override
    protected TextProvider titleProvider() {
        return new PersonalTitleProvider(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so whether the page goes back in history or
        // closes is decided wholly by PersonalBackClickListener, which gets a null view.
        new PersonalBackClickListener(this).onClick(null);
    }

    /**
     * Gives the personal listeners the browser holder, which is private to
     * DiscoveryNovelSecondActivity, through that class's static accessor.
     */
    public static NovelLightBrowserWebViewWarpper getBrowserHolder(DiscoveryNovelPersonalActivity activity) {
        return getBridgeProvider(activity);
    }
}
