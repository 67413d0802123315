/*
 * Turns each platform view request into a NativeExpressAdView, reading the ad id and the width and
 * height doubles from the creation parameters and truncating the size to whole numbers.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NativeExpressViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    public Activity activity; // 获取活动的Activit
    public NativeExpressViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity; // 获取活动的Activit
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        // Unchecked cast; a creation argument that is not a map throws ClassCastException here.
        Map<String, Object> creationParams = (Map<String, Object>) args;
        String adId = (String)  creationParams.get("adId");
        float width = ((Double) creationParams.get("width")).floatValue();
        // Values are cast to Double, so Dart must send doubles; a Dart int arrives as Integer and
        // the cast throws ClassCastException. A value of 250.5 becomes 250 after the int cast
        // below.
        float height = ((Double) creationParams.get("height")).floatValue();
        return new NativeExpressAdView(context, activity, messenger, id,adId, (int) width, (int) height);
    }
}
