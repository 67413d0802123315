/*
 * Supplies the recommendation tab's page to NovelWebTab. The URL comes from
 * NovelUtils.getRecommendUrl, is decrypted by ReaderHelper and passed through
 * NovelHomeActivity.processUrl, and the stat id is built from the "recommend" resource name.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.catalog.NovelUtility;
import util.ReaderHelper;
import novel.util2.NovelUtils;

public class NovelRecommendTab extends NovelWebTab {
    private static final String TAB_RESSURCE_NAME = "recommend";

    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        String url= NovelUtils.getRecommendUrl();
        return NovelHomeActivity.processUrl(ReaderHelper.decryptText(url));
    }
    @Override
    public String getTabId() {
        return NovelUtility.buildPageStatJson(
                TAB_RESSURCE_NAME,"","推荐页面"
        );
    }

}
