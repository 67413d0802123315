/*
 * Shows a banner ad inside a Flutter platform view and sends the ad SDK's callbacks to Dart over
 * an event channel named for each view id. The constructor registers the stream handler, inflates
 * the layout and keeps its container, then starts loading, so the container is set before loadAd
 * hands it to the SDK. Each callback becomes a map with an "event" key and is sent only while a
 * Dart listener is subscribed; close and error also end the stream. dispose detaches the handler,
 * drops the sink and empties the container.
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
import api.AdParams;
import adsdk.BannerAd;

public class BannerAdView implements PlatformView {
    private final EventChannel eventChannel;
    /**
     * Null until Dart listens on the channel, and set back to null by dispose; every callback
     * checks it, so ad events fired before the first listen or after dispose are dropped.
     */
    private EventChannel.EventSink eventSink;
    private BannerAd bannerAd;
    private View view;
    private ViewGroup container;
    private Activity activity;


    public BannerAdView(Context context, Activity activity, BinaryMessenger messenger, int id, String adId, int width, int height) {
        // One channel per platform view id, e.g. id 3 gives "flutter_adsjm_plugin/banner_event_3",
        // so several banners on screen do not share events.
        eventChannel = new EventChannel(messenger, "flutter_adsjm_plugin/banner_event_" + id);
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
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null, false);
        FrameLayout container = view.findViewById(R.id.bannerContainer);

        this.view = view;
        this.activity = activity;
        this.container = container;

        // Runs last because loadAd reads the container and activity fields set just above.
        loadAd(adId);
    }
    private void loadAd(String id) {
        // 使用活动的Activity初始化
        bannerAd = new BannerAd(activity, id,  new AdParams() {
            @Override
            public void onSjmAdClosed() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdClosed");
                map.put("id", "id");
                // After endOfStream the Dart stream is closed, so no later event from this ad
                // reaches Dart.
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdError(AdError2 p0) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdError");
                map.put("code",p0.getErrorCode());
                map.put("message",p0.getErrorMsg());
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdShow() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdShow");
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdClicked");
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdLoaded() {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdLoaded");
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
        });
        // The container is attached before loadAd so the SDK has a place to put the banner.
        bannerAd.setContainer(container);
        bannerAd.setInterval(0);
        bannerAd.loadAd();
    }

    @Override
    public View getView() {
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method111=getView");
        return view;
    }

    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall.dispose");
        eventChannel.setStreamHandler(null);
        eventSink = null;
        // Clearing the container removes whatever views the SDK placed into it.
        if (container != null) {
            container.removeAllViews();
        }
        bannerAd = null;
    }
}
