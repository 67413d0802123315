package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;

import app.browser.container.BrowserContainerActivity;
import app.novel.catalog.NovelUtility;
import novel.util2.NovelUtils;

/**
 * The pay page, a light browser page opened on the "bdsb_light_start_url" extra.
 */
public class NovelPayActivity extends BrowserContainerActivity {

    /** Opens the buy page of the current book. */
    public static void start(Context context) {
        Intent intent = new Intent(context, NovelPayActivity.class);
        String params = NovelUtility.buildRequestParams(String.valueOf(NovelUtility.getCurrentBookId()), "", "reader", "", "", "");
        // The request params are URI-encoded so their own & and = characters stay inside the data
        // value of the search URL.
        intent.putExtra("bdsb_light_start_url", NovelUtils.getSearchUrl() + "&type=buy&data=" + android.net.Uri.encode(params));
        intent.putExtra("bdsb_append_param", true);
        // NEW_TASK lets a caller that is not an activity start this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
