/*
 * Runnable that reads the findtab_novel_shelf switch value and wraps it as {"value": ...} through
 * JsonBuilder. It then passes that JSON, with the callback and result, to NovelStatUtils.
 */
package app.novel.task;

import switches.SwitchConfig;

import app.webbridge.AdCallback;
import app.result.ResultWrapper;
import app.rewardvideo.NovelStatUtils;
import json.JsonBuilder;

import org.json.JSONObject;

public final class ShelfDownloadTask implements Runnable {

    public final AdCallback callback;
    public final ResultWrapper result;


    public ShelfDownloadTask(AdCallback callback, ResultWrapper result) {
        this.callback = callback;
        this.result   = result;
    }

    @Override
    public void run() {
        try {
            JSONObject data = new JSONObject();
            data.put("value", SwitchConfig.get("findtab_novel_shelf"));
            JSONObject requestData = JsonBuilder.build(data, 0);
            NovelStatUtils.buildReaderJsonWithExtra(callback, result, requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
