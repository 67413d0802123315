/*
 * Builds a BannerAdView for each Flutter platform view request, reading the ad id and size from
 * creation parameters decoded with the standard codec and passing on the activity and messenger it
 * holds.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    /**
     * Public and not final; each view created afterwards uses whatever activity is held at that
     * moment.
     */
    public Activity activity; // 获取活动的Activit
    public BannerViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity; // 获取活动的Activit
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> creationParams = (Map<String, Object>) args;
        String adId = (String)  creationParams.get("adId");
        // The standard codec delivers Dart doubles as Double, so 320.7 becomes 320.7f here and 320
        // after the int cast below; a missing key throws NullPointerException on unboxing.
        float width = ((Double) creationParams.get("width")).floatValue();
        float height = ((Double) creationParams.get("height")).floatValue();
        return new BannerAdView(context, activity, messenger, id, adId, (int) width, (int) height);
    }
}
