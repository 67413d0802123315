/*
 * Precomputes the per-page feature ranges of one chapter and hands them to the reader messenger.
 * run looks up the chapter id for bookId and stops early when the messenger's cached id set
 * already holds it. Otherwise it lays out the chapter's pages and turns each page's first and last
 * feature values into an {si, ei} object. The array is sent with the chapter id as a
 * NOTIFY_PRELOAD_HUDONG_DATA notification, and failures are printed rather than thrown.
 */
package app.preload;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import app.novel.reader.ReaderUtils;
import util.ReaderHelper;
import jb.CidUtils;
import canvas.PageLayout;
import store.LastPageStore;
import reader.page.PageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreloadHudongTask implements Runnable {

    public final int bookId;

    public PreloadHudongTask(int bookId) {
        this.bookId = bookId;
    }

    @Override
    public void run() {
        Set<String> map = null;
        LastPageStore messenger = ReaderUtils.getReaderMessenger();
        if (messenger != null) {
            // The cast is unchecked; a missing messenger or a null reply leaves map null, so the
            // cache check is skipped and the chapter is laid out.
            map = (Set<String>) messenger.getReaderData("GET_HUDONG_CACHE_CID_MAP", null);
        }

        String cid = CidUtils.chapterIdAt(this.bookId);

        if (map != null && map.contains(cid)) {
            return;
        }
        // The bare Canvas only feeds the page configuration; nothing here draws onto it.
        PageLayout layout = TextPageView.createPageConfig(new Canvas(),
                ReaderUtils.getWidgetContext());
        int bookId1 = this.bookId;
        try {
            JSONArray hudongCacheArr = new JSONArray();

            List<PageItem> pageItemList = ReaderHelper.buildChapterList(layout, bookId1);
            if (pageItemList != null && !pageItemList.isEmpty()) {
                final int pageCount = pageItemList.size();
                for (int i = 0; i < pageCount; i++) {
                    int startIndex = 0;
                    int endIndex = 0;
                    PageItem item = pageItemList.get(i);
                    if (item != null) {
                        ArrayList list = item.pageViews;
                        if (list != null && !list.isEmpty()) {
                            startIndex = ReaderHelper.getFirstFeatureValue(list);
                            endIndex = ReaderHelper.getLastFeatureValue(list);
                        }
                    }
                    // Only pages with a positive span are kept: si 12 with ei 40 is kept, while a
                    // null item or empty pageViews leaves both at 0 and the page is dropped.
                    if (endIndex - startIndex > 0) {
                        hudongCacheArr.put(new JSONObject().put("si", startIndex).put("ei",
                                endIndex));
                    }
                }

                // This is reached only for a non-empty page list; if no messenger is available
                // now, the built array is discarded.
                LastPageStore reader = ReaderUtils.getReaderMessenger();
                if (reader != null) {
                    try {
                        JSONObject param = new JSONObject();
                        param.put("cid", cid);
                        param.put("array", hudongCacheArr);
                        reader.handleNotify("NOTIFY_PRELOAD_HUDONG_DATA", param);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
