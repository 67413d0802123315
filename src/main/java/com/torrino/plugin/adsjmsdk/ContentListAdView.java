/*
 * Hosts a content feed inside a Flutter platform view and forwards the feed's page, video and
 * error callbacks to Dart through an event channel named for each view id. Unlike the other ad
 * views it does not load into its own container. It inflates its layout, looks up a
 * ContentFragment in the activity's fragment manager and asks that fragment to load content for
 * the ad id. Each page or video callback becomes a map with the event name and the content item's
 * id; an error sends code and message and ends the stream. dispose removes that fragment from the
 * activity.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsContentPage;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import api.AdError2;
import ad.listener.ContentAdListener;

public class ContentListAdView implements PlatformView {

    private final EventChannel eventChannel;
    /**
     * Stays null until Dart subscribes; each callback tests it, so events fired before the listen
     * are not queued but lost.
     */
    private EventChannel.EventSink eventSink;
    private boolean contentLoaded = false;

    private View view;
    private ViewGroup container;
    private Activity activity;
    private String adId;
    private ContentFragment contentFragment;

    public ContentListAdView(Context context, Activity activity, BinaryMessenger messenger, int id, String adId) {
        Log.d("test", "ContentListAdView==");
        // This prefix spells adSjm with a capital S, unlike the other views, so the Dart side must
        // listen on this exact string plus the view id.
        eventChannel = new EventChannel(messenger, "flutter_adSjm_plugin/contentlist_event_" + id);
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
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_content, null, false);
        FrameLayout container = view.findViewById(R.id.main_frame_layout);

        this.view = view;
        this.activity = activity;
        this.container = container;
        this.adId = adId;
        // The activity must be a FragmentActivity holding a ContentFragment at main_frame;
        // otherwise the cast throws ClassCastException or the lookup returns null and loadContent
        // throws NullPointerException. The lookup runs after the inflate above.
        contentFragment = (ContentFragment) ((FragmentActivity) this.activity)
                .getSupportFragmentManager()
                .findFragmentById(R.id.main_frame);
        // Each callback reads contentItem.id, so a null item passed to a callback would throw
        // NullPointerException there.
        contentFragment.loadContent(adId, new ContentAdListener() {


            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageEnter");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageLeave");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPagePause");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageResume");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayCompleted");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }


            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                // Only the item id is forwarded; the two integer arguments are not sent to Dart.
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayError");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayPaused");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayResume");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayStart");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdError(AdError2 error) {
                Log.d("test", "onSjmAdError=" + error.getErrorCode());
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdError");
                map.put("code", error.getErrorCode());
                map.put("message", error.getErrorMsg());
                // The error closes the stream, so Dart gets no further page or video events on
                // this channel.
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }
        });
    }

    @Override
    public View getView() {
        // Returns the same view inflated in the constructor on every call.
        if (this.view != null) {
            Log.e("AdSjmsdkPlugin", "onMethodCall:call.method111=getView22");
        }
        Log.e("AdSjmsdkPlugin", "onMethodCall:call.method111=getView");
        return view;
    }

    @Override
    public void dispose() {
        // The fragment that the view's layout added to the activity goes with the view, so that the
        // view made next can add its own.
        Log.e("AdSjmsdkPlugin", "onMethodCall.dispose");
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(contentFragment)
                .commitAllowingStateLoss();
    }
}
