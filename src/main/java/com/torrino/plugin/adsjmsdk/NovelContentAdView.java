/*
 * Shows a novel content page inside a Flutter platform view and sends its show, click and error
 * callbacks to Dart over an event channel named for each view id. The constructor registers the
 * channel, inflates the novel layout and keeps its container, then loads the page into it. The
 * events carry only the event name and, for errors, code and message; an error also ends the
 * stream.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import api.AdError2;
import adsdk.NovelContentAd;
import ad.listener.NovelListener;

public class NovelContentAdView implements PlatformView {
    private final EventChannel eventChannel;
    /**
     * Null until Dart subscribes, so a show or click reported before that is dropped.
     */
    private EventChannel.EventSink eventSink;
    private View view;
    private ViewGroup container;
    private Activity activity;
    public NovelContentAdView(Context context, Activity activity, BinaryMessenger messenger, int id, String adId) {
        Log.d("test", "SjmNovelContentAd.load");
        // For view id 5 the channel is "flutter_adsjm_plugin/content_novel_event_5", which the
        // Dart side must match.
        eventChannel = new EventChannel(messenger, "flutter_adsjm_plugin/content_novel_event_" + id);
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink sink) {
                        eventSink = sink; //这里是把原生的eventSink赋值给全局。她可以向Flutter端发送消息
                    }

                    @Override
                    public void onCancel(Object o) {
                    }
                }
        );
        Log.d("test", "SjmNovelContentAd.load");
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_novel, null, false);
        FrameLayout container = view.findViewById(R.id.novel_content);

        this.view = view;
        this.activity = activity;
        this.container = container;
        // Called after the fields are set because loadAd passes this.container to the page.
        loadAd(adId);
    }
    private void loadAd(String id) {
        Log.d("test", "SjmNovelContentAd.load");

        // 使用活动的Activity来加载
        NovelContentAd novelPage = new NovelContentAd(activity, new NovelListener() {
            @Override
            public void onSjmAdShow() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdShow");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
            @Override
            public void onSjmAdClicked() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
            @Override
            public void onSjmAdError(AdError2 error){
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdError");
                map.put("code", error.getErrorCode());
                map.put("message", error.getErrorMsg());
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }
            @Override
            public void onTimeReported(long time){

            }
        }, id);
        // The page is drawn into the container inflated in the constructor.
        novelPage.loadAd(this.container);
    }
    @Override
    public View getView() {
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method111=getView");
        return view;
    }

    @Override
    public void dispose() {
        // Only logs; the channel handler and the page are left as they are.
        Log.e("adsjmsdkPlugin", "onMethodCall.dispose");
    }
}
