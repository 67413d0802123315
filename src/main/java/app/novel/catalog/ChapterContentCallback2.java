/*
 * Handles a chapter content result for bookId. It stores the model in
 * DataServiceCallbackImpl.mCachedData only when the result is still relevant and has status 100.
 * Otherwise it calls passThrough(true).
 */
package app.novel.catalog;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import app.novel.freeads.VelroRaAuthHelper;
import app.reader.download.buy.NovelBonusModel;
import novel.util2.ApiCallback;

public final class ChapterContentCallback2 implements ApiCallback {
    public final String bookId;
    public final boolean syncEnabled;

    public ChapterContentCallback2(String bookId, boolean syncEnabled) {
        this.bookId = bookId;
        this.syncEnabled = syncEnabled;
    }

    @Override // novel.util2.ApiCallback
    public void onBegin() {
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object result) {
        HashMap map;
        NovelBonusModel novelBonusModel = (NovelBonusModel) result;
        // A result counts as relevant when its gid is 0 or less, or when the current chapter id
        // still equals bookId. Anything else, including a null result, falls through to
        // passThrough.
        if (novelBonusModel != null && (novelBonusModel.getGid() <= 0 || DataServiceCallbackImpl.getCurrentChapterId().equals(this.bookId))) {
            if (novelBonusModel.getStatus() == 100) {
                String content = "";
                // Without local content, the remote content is used. With content, a range is
                // fetched only if sync is on and the chapter is still current; in every other case
                // the content ends up "".
                if (!novelBonusModel.hasContent()) {
                    content = novelBonusModel.getRemoteContent();
                } else if (this.syncEnabled && DataServiceCallbackImpl.getCurrentChapterId().equals(this.bookId)) {
                    // The page key is captured before clearState runs and is then passed as the
                    // cache key of the range fetch.
                    String cacheKey = novelBonusModel.getPageKey();
                    novelBonusModel.clearState();
                    content = VelroRaAuthHelper.fetchContentRange(novelBonusModel.getContentUrl(), cacheKey);
                }
                novelBonusModel.setContent(content);
                map = DataServiceCallbackImpl.mCachedData;
                if (map != null) {
                    map.put(this.bookId, novelBonusModel);
                    return;
                }
                // Status values other than 100 store nothing and skip passThrough as well.
                return;
            }
            return;
        }
        DataServiceCallbackImpl.passThrough(true);
    }
}
