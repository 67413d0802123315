/*
 * Accepts a reward request reply and discards it; the handler argument is not kept.
 */
package app.novel.download;

import novel.ad.video.StringCallback;

/**
 * 广告激励请求的空结果回调。
 */
public class EmptyAdCallback implements StringCallback {
    public EmptyAdCallback(AdRequestEventHandler handler) {
    }

    @Override
    public void onResult(String result) {
    }
}
