/*
 * Displays a native express ad in a Flutter platform view, sized from the width and height Dart
 * passed, and sends the ad's callbacks to Dart over an event channel named for each view id. The
 * constructor sets up the channel, inflates the same banner layout used by BannerAdView, stores
 * the container and size, then loads the ad, which needs all of those set first. Loading makes the
 * root view visible; a close sends its event, ends the stream and hides the view. dispose detaches
 * the channel handler and drops the sink and the ad reference.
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
import api.AdSize2;
import adsdk.NativeExpressAd;
import api.NativeExpressAdListener;

public class NativeExpressAdView implements PlatformView {
    private final EventChannel eventChannel;
    /**
     * Assigned only when Dart starts listening; until then, and after dispose, callbacks skip
     * sending.
     */
    private EventChannel.EventSink eventSink;
    private NativeExpressAd nativeExpressAd;//信息流广告对象
    private View view;
    private ViewGroup container;
    private Activity activity;
    /**
     * Whole numbers already truncated by the factory, e.g. a Dart width of 360.9 arrives as 360.
     */
    private int width;
    private int height;


    public NativeExpressAdView(Context context, Activity activity, BinaryMessenger messenger, int id, String adId, int width, int height) {
        eventChannel = new EventChannel(messenger, "flutter_adsjm_plugin/native_express_event_" + id);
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
        this.width = width;
        this.height = height;

        loadAd(adId);
    }
    private void loadAd(String id) {
        // Loading starts from a visible view; onSjmAdClosed is the only place that hides it.
        view.setVisibility(View.VISIBLE);
        // 使用活动的Activity初始化
        nativeExpressAd = new NativeExpressAd(this.activity, id, new NativeExpressAdListener() {
            @Override
            public void onSjmAdClosed() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdClosed");
                if (eventSink != null) {
                    eventSink.success(map);
                    // Ending the stream closes it on the Dart side, so events after a close are
                    // not delivered.
                    eventSink.endOfStream();
                }
                // 隐藏
                view.setVisibility(View.GONE);
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdError(AdError2 p0) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdError");
                map.put("code",p0.getErrorCode());
                map.put("message",p0.getErrorMsg());
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdLoaded() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdLoaded");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdShow() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdShow");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
        }, this.container);


        // Width and height reach the SDK as given by Dart, with any fraction already dropped.
        nativeExpressAd.setAdSize(new AdSize2(width, height));
        nativeExpressAd.loadAd();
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
        // After this a late SDK callback finds eventSink null and sends nothing, though
        // onSjmAdClosed still hides the view.
        nativeExpressAd = null;
    }
}
