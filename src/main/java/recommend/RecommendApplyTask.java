/*
 * Runs on the stat executor to merge a fetched batch of recommendation records into the shared
 * RecommendCache. It then copies the first cached item's type and style into the cache as fraq and
 * itemCount, and sends both to the reader engine as JSON.
 */
package recommend;

import telrevo.TelreVoHelper;

import app.reader.bean.AdInfo;

import app.reading.progress.ReaderManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 推荐数据回调处理
 */
public class RecommendApplyTask implements Runnable {
    public RecommendApplyTask(RecommendCallback owner, List src) {
        instRef = owner;
        records = src;
    }

    @Override
    public void run() {
        // A null or empty batch changes nothing, so the cache keeps its earlier fraq and
        // itemCount.
        if (records != null && records.size() > 0) {
            instRef.cache.items.addAll(records);
            if (instRef.cache.items.size() > 0) {
                // Index 0 is the oldest entry of the whole accumulated list, not of this batch, so
                // fraq and itemCount keep coming from that item until the list is cleared.
                AdInfo item = (AdInfo)instRef.cache.items.get(0);
                if (item != null) {
                    instRef.cache.fraq = item.type;
                    instRef.cache.itemCount = item.style;

                    // A failure while building or sending the JSON is only logged, and the cache
                    // fields stay updated.
                    try {
                        JSONObject cfg = new JSONObject();
                        cfg.put("fraq", instRef.cache.fraq);
                        cfg.put("itemCount", instRef.cache.itemCount);
                        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("bookRecommendMetaData", cfg.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public final RecommendCallback instRef;
    public final List records;
}
