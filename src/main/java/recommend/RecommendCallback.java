/*
 * Receives the result of the recommendation request and hands it, as a List, to a
 * RecommendApplyTask through NovelStatUtils' executor, which performs the merge.
 */
package recommend;

import novel.util2.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import app.rewardvideo.NovelStatUtils;

/**
 * 推荐数据请求回调
 */
public class RecommendCallback implements ApiCallback {
    public RecommendCallback(RecommendCache cache) {
        this.cache = cache;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        List entries = (List) result;
        // Recreates the list if it was set to null, since the apply task appends to it.
        if (cache.items == null) {
            cache.items = new ArrayList();
        }
        NovelStatUtils.postToExecutor(new RecommendApplyTask(this, entries));
    }


    public final RecommendCache cache;
}
