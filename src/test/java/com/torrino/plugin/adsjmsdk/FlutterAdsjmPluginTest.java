/*
 * Drives FlutterAdsjmPlugin as the Flutter engine would, with no Dart. The messenger lambda
 * records each handler the plug-in registers under its channel name, and the registry lambda
 * records each platform-view factory by view type. The call helper looks up the handler on
 * flutter_adsjm_plugin/method, sends it a MethodCall and captures a synchronous answer. The listen
 * helpers attach an EventSink to a stream handler and collect each event's name, with "end" on
 * endOfStream. Most tests first run init, which waits until AdManager holds the server's ad
 * config. They then trigger an ad, wait for its events and compare the order of those events and
 * the placeholder text its view shows.
 */
package com.torrino.plugin.adsjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Start.startServer;
import static start.Start.await;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.AdError2;
import api.FullScreenAdParams;
import api.NativeExpressAdListener;
import app.ads.AdState;
import app.ads.FullScreenVideoAd2;
import app.ads2.AdManager;
import com.torrino.sjmdsp.SjmDspRewardVideoActivity;
import prefs.NovelPrefs;
import server.ContentServer;
import server.VoiceAdServer;

/** Does the engine's part: attaches the plug-in, sends method calls, listens to events, creates platform views. */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdsjmPluginTest {
    /**
     * Holds MethodCallHandlers and StreamHandlers alike; each use casts to the kind its channel is
     * expected to carry.
     */
    private final Map<String, Object> handlers = new HashMap<>();
    /**
     * Filled by the platform-view registry passed to onAttachedToEngine, keyed by view type.
     */
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private Activity activity;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer(false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Keeps each handler under its channel name. A later registration on the same name
        // replaces the earlier one, so lookups see the latest handler.
        BinaryMessenger messenger = handlers::put;
        FlutterAdsjmPlugin plugin = new FlutterAdsjmPlugin();
        // The registry answers true only when no factory was there yet for that type; the map
        // keeps the newest factory either way.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                activity.getApplicationContext(), messenger, (type, f) -> factories.put(type, f) == null));
        // The activity binding always hands back this test's activity.
        plugin.onAttachedToActivity(() -> activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends a method call as the engine does and returns its answer. */
    private Object call(String method, Map<String, Object> args) {
        // An array, so the anonymous Result can write into it. Only an answer given before
        // onMethodCall returns is seen; a later answer leaves null.
        Object[] answer = new Object[1];
        ((MethodChannel.MethodCallHandler) handlers.get("flutter_adsjm_plugin/method")).onMethodCall(
                new MethodCall(method, args), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        // notImplemented is recorded as a string, so a test can tell it apart from
                        // a null answer.
                        answer[0] = "notImplemented";
                    }
                });
        return answer[0];
    }

    /** Listens on the plug-in's event channel as Dart does; the list gets each event's name. */
    private List<String> listen(String channel) {
        return listenOn("flutter_adsjm_plugin/" + channel);
    }

    /** Listens on the event channel of that whole name. */
    private List<String> listenOn(String channelName) {
        List<String> events = new ArrayList<>();
        ((EventChannel.StreamHandler) handlers.get(channelName)).onListen(null,
                new EventChannel.EventSink() {
                    @Override
                    public void success(Object event) {
                        // Each event is a Map, and only its "event" entry is kept; a map without
                        // one is recorded as "null".
                        events.add(String.valueOf(((Map<?, ?>) event).get("event")));
                    }

                    @Override
                    public void endOfStream() {
                        // Tests wait on "end" to know that the plug-in closed the stream, which is
                        // the last step of every ad seen here.
                        events.add("end");
                    }
                });
        return events;
    }

    /** Dart's init: the SDK asks the config server for the app's ad positions. */
    private void init() throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("appId", "sjmapp1");
        // init answers with its own method name. The wait then holds until AdManager has the
        // reward1 rewardVideo config, which shows that the positions from the server were loaded.
        assertEquals("init", call("init", args));
        await(() -> AdManager.getInstance().getAdConfig("reward1", "rewardVideo") != null);
    }

    /** The first text the view shows. */
    private static String text(View view) {
        // Depth-first: a TextView with text wins, and empty ones are skipped; otherwise children
        // are searched in order. Null when no text is found.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Whether the view lies below the window's action bar, where it isn't covered. */
    private static boolean belowTheActionBar(Activity page, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // at[1] is the view's top within the window, which must not be above the bottom of the
        // platform action bar.
        return at[1] >= page.getActionBar().getHeight();
    }

    private static Map<String, Object> ad(String adId) {
        Map<String, Object> args = new HashMap<>();
        args.put("adId", adId);
        return args;
    }

    @Test
    public void methodCallStartsTheSplashPageAndTheBannerViewIsCreated() {
        // A sink that drops every event; only its identity matters, compared below with the splash
        // page's static sink.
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
        Map<String, Object> args = ad("pos1");
        args.put("fetchDelay", 3);

        // The answer is the method's name. The started intent carries adId as sjm_adId and
        // fetchDelay as the int extra time, here 3.
        assertEquals("showSplashAd", call("showSplashAd", args));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SjmSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pos1", started.getStringExtra("sjm_adId"));
        assertEquals(3, started.getIntExtra("time", 0));
        // The plug-in passes the splash sink to the page through the static field
        // eventSink_splash, not through the intent.
        assertEquals(sink, SjmSplashActivity.eventSink_splash);

        Map<String, Object> params = ad("pos2");
        params.put("width", 320.0);
        params.put("height", 50.0);
        // Creating the banner view with id 7 also registers its own event channel, banner_event_7.
        PlatformView view = factories.get("flutter_adsjm_plugin/banner").create(activity, 7, params);
        assertNotNull(view.getView().findViewById(R.id.bannerContainer));
        assertNotNull(handlers.get("flutter_adsjm_plugin/banner_event_7"));
    }

    @Test
    public void rewardVideoLoadsShowsAndItsRewardReachesDart() throws InterruptedException {
        init();
        List<String> events = listen("event_rewardVideo");

        call("showRewardVideoAd", ad("reward1"));
        // The reward event comes while the reward dialog is still up, so the dialog can be read
        // before it is closed.
        await(() -> events.contains("onSjmAdReward"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Ad tt-reward-01: 1 默认奖励", text(shown.getWindow().getDecorView()));
        // Dismissing the dialog closes the ad, which sends onSjmAdClosed and then ends the stream.
        shown.dismiss();
        await(() -> events.contains("end"));

        // The full order: load, show, video complete, reward, close, end.
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow", "onSjmAdVideoComplete", "onSjmAdReward",
                "onSjmAdClosed", "end"), events);
    }

    @Test
    public void ownDspRewardVideoPlaysOnTheDspPageAndEachStepReachesDart() throws InterruptedException {
        init();
        List<String> events = listen("event_rewardVideo");

        // The unit of reward7 plays on SjmDspRewardVideoActivity instead of a dialog. The test
        // waits for that start intent, then builds the page from it, since Robolectric doesn't
        // launch it.
        call("showRewardVideoAd", ad("reward7"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityController<SjmDspRewardVideoActivity> page = Robolectric.buildActivity(
                SjmDspRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("Ad sjm-reward-07", text(page.get().getWindow().getDecorView()));
        // Tearing the page down is what closes the ad, with the same six events as the
        // dialog-based reward.
        page.pause().stop().destroy();
        await(() -> events.contains("end"));

        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow", "onSjmAdVideoComplete", "onSjmAdReward",
                "onSjmAdClosed", "end"), events);
    }

    @Test
    public void splashPageShowsItsPlaceholderUntilItsTimeIsOver() throws InterruptedException {
        init();
        List<String> events = listen("event_splash");
        Map<String, Object> args = ad("splash1");
        args.put("fetchDelay", 3);
        call("showSplashAd", args);
        // The permissions are granted before the page is set up, so it runs with them in place.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SjmSplashActivity page = Robolectric.buildActivity(SjmSplashActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Advances the paused main looper's clock by one second, so the page's delayed work runs
        // and the ad can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> events.contains("onSjmAdShow"));

        assertEquals("Ad xf-splash-01", text(page.findViewById(R.id.splash_container)));
        // The placeholder must sit below the action bar, not under it.
        assertTrue(belowTheActionBar(page, page.findViewById(R.id.splash_container)));
        // Five more seconds passes the fetchDelay of 3, so the page closes itself. Splash sends no
        // video-complete event, and the page finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow", "onSjmAdClosed", "end"), events);
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullScreenVideoShowsAndItsEventsAreReported() throws InterruptedException {
        init();
        List<String> events = listen("event_fullVideo");
        call("showFullVideoAd", ad("full1"));
        await(() -> events.contains("onSjmAdVideoComplete"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Ad tt-full-01", text(shown.getWindow().getDecorView()));
        shown.dismiss();
        // Waits for both the stream's end and the server's record of the finish report for full1,
        // because that report may arrive after the stream ends.
        await(() -> events.contains("end") && server.adEvents.contains("Event_finish full1 0"));

        assertEquals(List.of("onSjmAdLoaded", "onSjmAdShow", "onSjmAdVideoComplete", "onSjmAdClosed", "end"), events);
        // The start and show reports for full1 must have reached the server too, in any order.
        assertTrue(server.adEvents.containsAll(List.of("Event_Start full1 0", "Event_Show full1 0")));
    }

    @Test
    public void aFullScreenVideoShownBeforeItLoadedAndAnExpressLoadedBeforeTheSdkStartedAnswerErrors() {
        List<Integer> errors = new ArrayList<>();
        // onDisplay on an ad that never loaded reports an error at once.
        new FullScreenVideoAd2(activity, "full1", new FullScreenAdParams() {
            public void onSjmAdLoaded() {}
            public void onSjmAdShow() {}
            public void onSjmAdClicked() {}
            public void onSjmAdError(AdError2 error) { errors.add(error.getErrorCode()); }
            public void onSjmAdClosed() {}
            public void onSjmAdVideoComplete() {}
        }).onDisplay();
        // sdkInitialized is a static flag, so it is saved here and restored in finally, leaving
        // later tests unaffected.
        boolean started = AdState.sdkInitialized;
        AdState.sdkInitialized = false;
        try {
            // Loading an express ad while the SDK is flagged as not started reports an error at
            // once.
            new app.ads.NativeExpressAd2(activity, "express1", new NativeExpressAdListener() {
                public void onSjmAdLoaded() {}
                public void onSjmAdShow() {}
                public void onSjmAdClicked() {}
                public void onSjmAdError(AdError2 error) { errors.add(error.getErrorCode()); }
                public void onSjmAdClosed() {}
            }, new LinearLayout(activity)).load();
        } finally {
            AdState.sdkInitialized = started;
        }

        // The errors come in call order: the full-screen ad's first, then the express ad's.
        assertEquals(List.of(999001, 999985), errors);
    }

    @Test
    public void interstitialBannerAndExpressShowTheirPlaceholdersAndAnUnknownPositionAnswersAnError()
            throws InterruptedException {
        init();
        // The channel and method names use the plug-in's spelling "interstital", which must match
        // exactly.
        List<String> interstitial = listen("event_interstital");
        call("loadInterstitalAd", ad("inter1"));
        Map<String, Object> params = ad("banner1");
        params.put("width", 320.0);
        params.put("height", 50.0);
        View banner = factories.get("flutter_adsjm_plugin/banner").create(activity, 7, params).getView();
        List<String> bannerEvents = listen("banner_event_7");
        params = ad("express1");
        params.put("width", 300.0);
        params.put("height", 250.0);
        // Listening after the factory call works because each view registers its event channel
        // when it is created.
        View express = factories.get("flutter_adsjm_plugin/native_express").create(activity, 8, params).getView();
        List<String> expressEvents = listen("native_express_event_8");
        LinearLayout shown = new LinearLayout(activity);
        shown.addView(banner);
        shown.addView(express);
        // Attaching both views to the activity's content puts them on screen, which the show
        // events awaited below need.
        activity.setContentView(shown);
        List<String> unknown = listen("event_rewardVideo");
        // reward9 has no unit in the config, so this call ends with an error and the end of the
        // stream.
        call("showRewardVideoAd", ad("reward9"));
        await(() -> interstitial.contains("onSjmAdShow") && unknown.contains("end")
                && bannerEvents.contains("onSjmAdLoaded") && expressEvents.contains("onSjmAdLoaded"));

        assertEquals("Ad tt-inter-01", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Each placeholder shows its unit name and the width by height it was created with.
        assertEquals("Ad tt-banner-01 320x50", text(banner));
        assertEquals("Ad tt-express-01 300x250", text(express));
        assertTrue(bannerEvents.containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        assertTrue(expressEvents.containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        assertEquals(List.of("onSjmAdError", "end"), unknown);
    }

    @Test
    public void adsOnAPositionWithNoUnitOfTheirTypeAnswerAnError() throws InterruptedException {
        init();
        List<String> interstitial = listen("event_interstital");
        // Each ad asks for a position configured for another type: banner1 as interstitial, full
        // video and express, and express1 as banner.
        call("loadInterstitalAd", ad("banner1"));
        List<String> fullVideo = listen("event_fullVideo");
        call("showFullVideoAd", ad("banner1"));
        Map<String, Object> params = ad("express1");
        params.put("width", 320.0);
        params.put("height", 50.0);
        factories.get("flutter_adsjm_plugin/banner").create(activity, 7, params);
        List<String> bannerEvents = listen("banner_event_7");
        params = ad("banner1");
        params.put("width", 300.0);
        params.put("height", 250.0);
        factories.get("flutter_adsjm_plugin/native_express").create(activity, 8, params);
        List<String> expressEvents = listen("native_express_event_8");
        await(() -> interstitial.contains("end") && fullVideo.contains("end") && bannerEvents.contains("end")
                && expressEvents.contains("end"));

        List<String> error = List.of("onSjmAdError", "end");
        // Comparing one list of lists shows all four event lists in a single failure message.
        assertEquals(List.of(error, error, error, error), List.of(interstitial, fullVideo, bannerEvents, expressEvents));
    }

    @Test
    public void aBannerGivenItsContainerWhenMadeShowsItsAdThere() throws InterruptedException {
        init();
        LinearLayout single = new LinearLayout(activity);
        LinearLayout aggregate = new LinearLayout(activity);
        Recorder singleEvents = new Recorder();
        Recorder aggregateEvents = new Recorder();
        // Both banner classes get their container when constructed and must fill it with banner1's
        // ad without any further call.
        new ad.wrapper.BannerAdImpl(activity, "banner1", singleEvents, single).loadAd();
        new ad.mediation.BannerAdProvider(activity, "banner1", aggregateEvents, aggregate).loadAd();
        // Also waits for the text, since a loaded event alone doesn't prove that the container was
        // filled.
        await(() -> singleEvents.events.contains("onSjmAdLoaded") && aggregateEvents.events.contains("onSjmAdLoaded")
                && text(single) != null && text(aggregate) != null);

        assertEquals("Ad tt-banner-01 320x50", text(single));
        assertEquals("Ad tt-banner-01 320x50", text(aggregate));
    }

    @Test
    public void rewardVideoWhoseUnitFailsToLoadAnswersItsErrorOnTheMainThread() throws InterruptedException {
        init();
        List<String> events = listen("event_rewardVideo");
        // The unit of reward4 fails to load. The error reaches Dart, and the toast checked below
        // shows the error text.
        call("showRewardVideoAd", ad("reward4"));
        await(() -> events.contains("end"));

        assertEquals(List.of("onSjmAdError", "end"), events);
        assertEquals("SDK加载广告出错！", ShadowToast.getTextOfLatestToast());
    }

    /** Records the events an ad reports to its listener. */
    private static class Recorder implements api.NativeExpressAdListener, adcore.InterstitialAdListener, api.AdParams {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSjmAdLoaded() {
            events.add("onSjmAdLoaded");
        }

        @Override
        public void onSjmAdShow() {
            events.add("onSjmAdShow");
        }

        @Override
        public void onSjmAdClicked() {
            events.add("onSjmAdClicked");
        }

        @Override
        public void onSjmAdError(api.AdError2 error) {
            events.add("onSjmAdError");
        }

        @Override
        public void onSjmAdClosed() {
            events.add("onSjmAdClosed");
        }
    }

    @Test
    public void adsThatGetNoAdOrNoStartedSdkReportAnErrorAndAnUnloadedAdShowsNothing() {
        Recorder baidu = new Recorder();
        // An empty ad list, as a load that returns no ad, gives exactly one error.
        new ad.baidu.BaiduNativeExpressAd(activity, "bd-express-01", baidu, new LinearLayout(activity))
                .onNativeLoad(new ArrayList<>());
        assertEquals(List.of("onSjmAdError"), baidu.events);

        // With the SDK flagged as not started, load reports an error straight away.
        app.ads.AdState.sdkInitialized = false;
        Recorder csj = new Recorder();
        new ad.csj.CsjInterstitialAd(activity, "tt-inter-02", csj).load();
        assertEquals(List.of("onSjmAdError"), csj.events);

        Recorder xfly = new Recorder();
        // Showing an ad that never loaded reports no event at all.
        new adviews.FeedAdView(activity, "xf-inter-01", xfly).show();
        assertEquals(List.of(), xfly.events);
    }

    @Test
    public void contentListViewAndContentPageShowTheContentPage() throws InterruptedException {
        init();
        // The event channel's name is spelled "flutter_adSjm_plugin", as the plug-in registers it,
        // so the lookup must use the same case.
        View view = factories.get("flutter_adsjm_plugin/contentlist").create(activity, 9, ad("content1")).getView();
        List<String> events = new ArrayList<>();
        ((EventChannel.StreamHandler) handlers.get("flutter_adSjm_plugin/contentlist_event_9")).onListen(null,
                new EventChannel.EventSink() {
                    @Override
                    public void success(Object event) {
                        // Records the event and its id, so the content item each event concerns
                        // can be checked.
                        events.add(((Map<?, ?>) event).get("event") + " " + ((Map<?, ?>) event).get("id"));
                    }

                    @Override
                    public void endOfStream() {
                        events.add("end");
                    }
                });
        activity.setContentView(view);
        // Putting the view on screen and idling the looper makes the page enter and its video
        // start.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Content 7005-1", text(view));
        assertEquals(List.of("onPageEnter 7005-1", "onVideoPlayStart 7005-1"), events);

        // loadVideocontentAd starts ContentListActivity from the plug-in's activity, and the page
        // is built from that intent.
        call("loadVideocontentAd", ad("content1"));
        ContentListActivity page = Robolectric.buildActivity(ContentListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Content 7005-1", text(page.findViewById(R.id.main_frame_layout)));
        assertTrue(belowTheActionBar(page, page.findViewById(R.id.main_frame_layout)));
    }

    @Test
    public void contentViewsMadeAgainAfterTheirPageClosedReportOnTheirNewChannel() throws InterruptedException {
        init();
        PlatformView first = factories.get("flutter_adsjm_plugin/contentlist").create(activity, 9, ad("content1"));
        // The first view is disposed before the second is made, so the second, with id 10, must
        // report on content_event_10 alone.
        first.dispose();
        shadowOf(Looper.getMainLooper()).idle();
        PlatformView second = factories.get("flutter_adsjm_plugin/contentlist").create(activity, 10, ad("content1"));
        List<String> events = listenOn("flutter_adSjm_plugin/contentlist_event_10");
        activity.setContentView(second.getView());
        shadowOf(Looper.getMainLooper()).idle();
        // listenOn records names only, so these events carry no ids.
        assertEquals(List.of("onPageEnter", "onVideoPlayStart"), events);

        PlatformView novel = factories.get("flutter_adsjm_plugin/content_novel").create(activity, 11, ad("content1"));
        novel.dispose();
        // A disposed content_novel view isn't handed out again: the factory returns a new view for
        // id 12 and registers its channel.
        assertTrue(novel != factories.get("flutter_adsjm_plugin/content_novel").create(activity, 12, ad("content1")));
        assertNotNull(handlers.get("flutter_adsjm_plugin/content_novel_event_12"));
    }

    @Test
    public void viewsMadeAfterTheActivityIsReattachedUseTheNewActivity() {
        Map<String, PlatformViewFactory> kept = new HashMap<>();
        FlutterAdsjmPlugin plugin = new FlutterAdsjmPlugin();
        // As the engine does, the registry keeps the first factory of a view type.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                activity.getApplicationContext(), handlers::put, (type, f) -> kept.putIfAbsent(type, f) == null));
        plugin.onAttachedToActivity(() -> activity);
        // Detach and reattach with a fresh activity, as a rotation does.
        plugin.onDetachedFromActivityForConfigChanges();
        Activity rotated = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        plugin.onReattachedToActivityForConfigChanges(() -> rotated);

        Map<String, Object> params = ad("pos2");
        params.put("width", 320.0);
        params.put("height", 50.0);
        // Each kind of view must be built in the rotated activity.
        assertEquals(rotated, kept.get("flutter_adsjm_plugin/banner").create(rotated, 7, params).getView().getContext());
        assertEquals(rotated, kept.get("flutter_adsjm_plugin/native_express").create(rotated, 8, params).getView().getContext());
        assertEquals(rotated, kept.get("flutter_adsjm_plugin/contentlist").create(rotated, 9, ad("content1"))
                .getView().getContext());
    }

    @Test
    public void voiceAdLoadsThroughTheSdkTheInitStarted() throws Exception {
        VoiceAdServer voiceServer = new VoiceAdServer();
        try {
            init();
            // The voice SDK is pointed at a second server started just for this test, after init
            // has started the SDK.
            VoiceAdServer.pointSdkAt(activity, voiceServer.start());
            List<String> events = listen("event_volice");
            Map<String, Object> args = ad("voice1");
            args.put("userId", "u1");
            args.put("rewardName", "coins");
            // The channel "event_volice" and the method "loadVoliceAd" follow the plug-in's own
            // spelling.
            call("loadVoliceAd", args);
            await(() -> events.contains("onSjmAdShow"));

            assertEquals(List.of("onSjmAdLoad", "onSjmAdShow"), events);
            // Showing the voice ad starts the voice SDK's slogan-read activity.
            assertEquals("com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The voice server is stopped even when an assertion fails.
            voiceServer.stop();
        }
    }
}
