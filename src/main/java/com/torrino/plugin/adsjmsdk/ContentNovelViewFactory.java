/*
 * Creates a NovelContentAdView for each platform view request from the ad id in the creation
 * parameters, using the activity and messenger fixed at construction; no width or height is read.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class ContentNovelViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    public Activity activity; // 获取活动的Activit
    /**
     * Reassigned by each create, so only the latest view is referenced.
     */
    private NovelContentAdView novelView;
    public ContentNovelViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity; // 获取活动的Activit
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> creationParams = (Map<String, Object>) args;
        // The cast to Map above is unchecked; a creation argument that is not a map throws
        // ClassCastException there.
        String adId = (String)  creationParams.get("adId");

        // Each create builds a view with its own id and adId, as the engine disposes the one before.
        novelView =  new NovelContentAdView(context, activity, messenger, id, adId);
        return novelView;
    }
}
