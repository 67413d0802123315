/*
 * Creates a ContentListAdView for each platform view request, taking only the ad id from the
 * creation parameters and passing along the stored activity and messenger; it also keeps a
 * reference to the view it made last.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class ContentListViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    public Activity activity; //活动的Activit
    /**
     * Overwritten on each create, so it holds only the most recently made view.
     */
    private ContentListAdView contentView; //广告位View
    public ContentListViewFactory(BinaryMessenger messenger, Activity activity) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> creationParams = (Map<String, Object>) args;
        // A missing "adId" gives null here, and the cast throws ClassCastException if Dart sends
        // something other than a string.
        String adId = (String)  creationParams.get("adId");
        Log.d("test", "SjmNovelContentAd.create");
        // Each create builds a view with its own id and adId, as the engine disposes the one before.
        contentView =  new ContentListAdView(context, activity, messenger, id, adId);
        return contentView;
    }
}
