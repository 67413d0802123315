package com.torrino.plugin.adsjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Does the engine's part: attaches the plug-in, sends a method call, creates a platform view. */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdsjmPluginTest {

    @Test
    public void methodCallStartsTheSplashPageAndTheBannerViewIsCreated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> handlers = new HashMap<>();
        Map<String, PlatformViewFactory> factories = new HashMap<>();
        BinaryMessenger messenger = handlers::put;
        FlutterAdsjmPlugin plugin = new FlutterAdsjmPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                activity.getApplicationContext(), messenger, (type, f) -> factories.put(type, f) == null));
        plugin.onAttachedToActivity(() -> activity);

        EventChannel.EventSink sink = new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
            }

            @Override
            public void endOfStream() {
            }
        };
        ((EventChannel.StreamHandler) handlers.get("flutter_adsjm_plugin/event_splash"))
                .onListen(null, sink);
        Map<String, Object> args = new HashMap<>();
        args.put("adId", "pos1");
        args.put("fetchDelay", 3);
        Object[] answer = new Object[1];
        ((MethodChannel.MethodCallHandler) handlers.get("flutter_adsjm_plugin/method")).onMethodCall(
                new MethodCall("showSplashAd", args), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });

        assertEquals("showSplashAd", answer[0]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SjmSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pos1", started.getStringExtra("sjm_adId"));
        assertEquals(3, started.getIntExtra("time", 0));
        assertEquals(sink, SjmSplashActivity.eventSink_splash);

        Map<String, Object> params = new HashMap<>();
        params.put("adId", "pos2");
        params.put("width", 320.0);
        params.put("height", 50.0);
        PlatformView view = factories.get("flutter_adsjm_plugin/banner").create(activity, 7, params);
        assertNotNull(view.getView().findViewById(R.id.bannerContainer));
        assertNotNull(handlers.get("flutter_adsjm_plugin/banner_event_7"));
    }
}
