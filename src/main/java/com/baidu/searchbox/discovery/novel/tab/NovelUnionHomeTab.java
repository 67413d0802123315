/*
 * Supplies the union home page to NovelWebTab. The URL is the base from NovelUtils.getFeUrl with
 * "/boxnovel/homepage" appended, then decrypted by ReaderHelper and passed through
 * NovelHomeActivity.processUrl. Showing the tab syncs the reader mode with the external night
 * mode.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.catalog.NovelUtility;
import util.ReaderHelper;
import novel.util2.NovelUtils;

public class NovelUnionHomeTab extends NovelWebTab {

    private static final String TAB_RESSURCE_NAME = "homepage";

    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        String unionurl=NovelUtils.getFeUrl();
        return NovelHomeActivity.processUrl(ReaderHelper.decryptText(String.format("%s/boxnovel/homepage", unionurl)));
    }

    @Override
    public void onShow() {
        // Replaces the inherited onShow entirely; it only sets the reader mode.
        ReaderHelper.setReaderMode(NovelUtility.isExternalNightMode());
    }

    @Override
    public String getTabId() {
        return NovelUtility.buildPageStatJson(
                TAB_RESSURCE_NAME,"","联盟home页"
        );
    }
}
