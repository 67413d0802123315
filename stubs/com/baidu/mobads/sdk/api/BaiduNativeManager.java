// Stand-in for the Baidu ad SDK's feed loader: a load answers on the main thread with one
// placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        // Never calls onNativeFail or onNoAd, unlike the SDK's network load.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse())));
    }
}
