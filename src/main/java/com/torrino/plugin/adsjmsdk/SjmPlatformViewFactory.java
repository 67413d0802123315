/*
 * Builds a SplashAdView for each platform view that Flutter requests, passing along the stored
 * activity and messenger together with the decoded creation arguments.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class SjmPlatformViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;
    public Activity activity;

    public SjmPlatformViewFactory(BinaryMessenger messenger, Activity activity) {
        // StandardMessageCodec decodes the creation arguments, so a map sent from Dart arrives
        // here as a Java Map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // This is an unchecked cast: an argument that is not a map throws a ClassCastException
        // here, while null passes through as a null map.
        Map<String, Object> params = (Map<String, Object>) args;
        return new SplashAdView(context, activity, messenger, viewId, params);
    }
}
