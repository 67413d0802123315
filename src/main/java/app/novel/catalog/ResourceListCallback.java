/*
 * Turns a chapter-source list response into CatalogBook entries and dispatches them synchronously
 * for requestId through the ReaderManager of callbackImpl's context. On success it sends event 0
 * with the list and resultListener.complexLink; a null list or a failure sends event 1.
 */
package app.novel.catalog;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import ad.model.ChapterSourceInfo;
import app.novel.model.CatalogBook;
import app.novel.shelf.SourceListTask;
import app.reading.progress.ReaderManager;
import novel.util2.ApiCallback;

public class ResourceListCallback implements ApiCallback {
    public final long requestId;
    public final SourceListTask resultListener;
    public final DataServiceCallbackImpl callbackImpl;


    public ResourceListCallback(DataServiceCallbackImpl callbackImpl, long requestId, SourceListTask resultListener) {
        this.callbackImpl = callbackImpl;
        this.requestId = requestId;
        this.resultListener = resultListener;
    }


    @Override
    public void onSuccess(Object data) {
        // Unchecked cast: a list holding other element types throws ClassCastException in the loop
        // below, not here.
        List<ChapterSourceInfo> list = (List<ChapterSourceInfo>) data;
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: handleResponse");
        }
        if (list != null) {
            List<CatalogBook> resultList = new ArrayList<>();
            for (ChapterSourceInfo item : list) {
                // Null items and items with an empty source are skipped, so the result can be
                // shorter than the input or even empty; an empty result still sends event 0.
                if (item != null && !TextUtils.isEmpty(item.getSource())) {
                    // Extra info is a JSON map with url set to the source and cid left empty.
                    String extraInfo = NovelUtility.buildJsonMap(new String[]{"url", "cid"}, new String[]{item.getSource(), ""});
                    CatalogBook catalogBook = new CatalogBook(item.getSource(), item.getChapterTitle(), extraInfo);
                    // trimmedA and trimmedB are derived from the built book, so they can only be
                    // set after construction.
                    catalogBook.trimmedA = DataServiceCallbackImpl.trimmedAOf(callbackImpl, catalogBook);
                    catalogBook.trimmedB = DataServiceCallbackImpl.trimmedBOf(callbackImpl, catalogBook);
                    resultList.add(catalogBook);
                }
            }
            if (DataServiceCallbackImpl.DEBUG) {
                Log.d("DataServiceCallbackImpl", "onResourceListLoading: onSuccess success size -> " + resultList.size());
            }
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEvent(requestId, 0, resultList, resultListener.complexLink);
        } else {
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEvent(requestId, 1);
        }
    }

    @Override
    public void onFailure() {
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: onFail");
        }
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(callbackImpl)).dispatchEvent(requestId, 1);

    }
}
