/*
 * Bridges Flutter to a native ad SDK. Calls on the "flutter_adsjm_plugin/method" channel are
 * dispatched in onMethodCall to one loader per ad kind, and each method result is answered as soon
 * as the load starts. Each loader builds an SDK ad object whose listener turns SDK callbacks into
 * maps of the form {id, event, ...} and sends them on that kind's event-channel sink. The splash
 * and video-content kinds instead start their own activities. The plugin shares one activity field
 * with every loader and view factory, and that field is set only once an activity is attached. For
 * this reason init and every ad call need an attached activity.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.HashMap;
import java.util.Map;

import api.AdConfig;
import api.AdError2;
import api.FullScreenAdParams;
import ads.FullVideoAd;
import ads.H5ContentAd;
import ads.InterstitialAd;
import adcore.InterstitialAdListener;
import ads.RewardVideoAd2;
import callback.VoiceAdCallback;
import ads.VoliceAd;
import com.torrino.sjmsdk.H5ContentListener;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.SjmSdkCallBack;
import device.DeviceIds;
import app.ads2.AdManager;

public class FlutterAdsjmPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Holds the most recent full-screen video ad. Its listener reads this field instead of a
     * captured local, so the field must point at the ad that is loading.
     */
    public FullVideoAd fullVideoAd = null;
    public RewardVideoAd2 rewardVideoAd = null;
    public InterstitialAd interstitialAd = null;
    /**
     * Each sink stays null until Dart listens on the matching event channel, and a later onListen
     * replaces it. Every callback checks its sink for null and drops the event when nobody
     * listens.
     */
    public EventChannel.EventSink rewardVideoSink;
    public EventChannel.EventSink interstitialSink;
    public EventChannel.EventSink fullVideoSink;
    public EventChannel.EventSink h5ContentSink;
    public EventChannel.EventSink newsSink;
    public EventChannel.EventSink voliceSink;
    public EventChannel.EventSink splashSink;
    public VoliceAd volumeAd = null;
    public FlutterPlugin.FlutterPluginBinding pluginBinding;
    public FlutterAdsjmPlugin() {
    }
    public BinaryMessenger messenger;
    public MethodChannel methodChannel;
    /**
     * Guards showRewardVideoAd and showFullVideo against a second request while one is in flight.
     * It is set true before loading and cleared on error, on load and on close.
     */
    public boolean isRewardVideoLoading = false;
    public boolean isFullVideoLoading = false;

    /**
     * Built when the class loads with the no-arg constructor; like any instance, its activity,
     * channels and factories stay null until setupChannels runs on it.
     */
    public final static FlutterAdsjmPlugin INSTANCE =new FlutterAdsjmPlugin();
    
    /**
     * Has an empty body. Every error and load callback calls it, directly or through resetState,
     * so whatever is placed here runs at each of those points.
     */
    public final void onReset(){
        
    }

    /**
     * Reads the activity field for the application context, so it needs an attached activity;
     * called with no activity yet, the dereference throws.
     */
    public final void initSdk(String appId) {

        // The callback is installed before SjmSdk.init runs, and its isEnabled always answers
        // false.
        AdManager.getInstance().setCallback(new AdManager.AdManagerCallback() {
            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        SjmSdk.init(activity.getApplicationContext(),appId);
    }

    public Context appContext;
    public Activity activity;
    /**
     * Both fields hold SjmPlatformViewFactory instances, one for the "splash" view type and one
     * for the "ADView" view type. Like the other factories, they keep their own activity
     * reference, which setupChannels refreshes on each reattach.
     */
    public SjmPlatformViewFactory splashViewFactory, adViewFactory;
    public BannerViewFactory bannerViewFactory;
    public NativeExpressViewFactory nativeExpressViewFactory;
    public ContentListViewFactory contentListViewFactory;
    public ContentNovelViewFactory contentNovelViewFactory;

        /**
         * This runs on every attach and on every reattach after a config change. Each run builds a
         * new method channel and new event channels on the same messenger, and the latest
         * registration replaces the earlier handler. The engine keeps the first factory registered
         * for a view type, so the view factories are built on the first run and later runs hand
         * them the new activity.
         */
        public final void setupChannels(Context context, Activity activity, BinaryMessenger messenger, PlatformViewRegistry viewRegistry) {
        // The new activity is stored first because the factory refresh below and every later ad
        // call read this field.
        this.activity = activity;
        
         Log.d("test","onListen===onAttachedToEngine222");
        appContext = context;
        this.messenger = messenger;
        String CHANNEL = "flutter_adsjm_plugin/method";
        // Calls on this channel name are routed to onMethodCall through
        // setMethodCallHandler(this).
        methodChannel = new MethodChannel(messenger, CHANNEL);
        methodChannel.setMethodCallHandler(this);
        // The six factories are created together in the else branch, so a non-null banner factory
        // marks a repeat run in which all of them already exist. On a repeat run only their
        // activity references are updated.
        if (bannerViewFactory != null) {
            splashViewFactory.activity = adViewFactory.activity = bannerViewFactory.activity = activity;
            nativeExpressViewFactory.activity = contentListViewFactory.activity = contentNovelViewFactory.activity = activity;
        } else {
            String viewType = "flutter_adsjm_plugin/splash";
            viewRegistry.registerViewFactory(viewType, splashViewFactory = new SjmPlatformViewFactory(this.messenger, activity));
            String nativeViewId = "flutter_adsjm_plugin/ADView";
            viewRegistry.registerViewFactory(nativeViewId, adViewFactory = new SjmPlatformViewFactory(this.messenger, activity));
            viewRegistry.registerViewFactory("flutter_adsjm_plugin/banner", bannerViewFactory = new BannerViewFactory(this.messenger, activity));
            viewRegistry.registerViewFactory("flutter_adsjm_plugin/native_express", nativeExpressViewFactory = new NativeExpressViewFactory(this.messenger, activity));
            viewRegistry.registerViewFactory("flutter_adsjm_plugin/contentlist", contentListViewFactory = new ContentListViewFactory(this.messenger, activity));
            viewRegistry.registerViewFactory("flutter_adsjm_plugin/content_novel", contentNovelViewFactory = new ContentNovelViewFactory(this.messenger, activity));
        }
        // Event channels are rebuilt on every run, so each stream handler is bound to the current
        // messenger.
        registerEventChannels();
    }


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Log.d("test","onListen===onAttachedToEngine111");
        // Only the binding is kept here. Channels and view factories are set up in
        // onAttachedToActivity, which the engine calls after this method, so the binding is
        // already set when it is read there.
        this.pluginBinding = flutterPluginBinding;

    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // After this point any later attach call would dereference a null binding; the engine
        // detaches activities before it detaches the engine.
        this.pluginBinding = null;
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        Log.e("adsjmsdkPlugin","onMethodCall: call.method=="+call.method);
        // Read once for every case. It is null when the key is absent, and the ad constructors
        // receive it unchanged.
        String adId = call.argument("adId");
        switch (call.method) {
            case "init":
                String appId = call.argument("appId");
                initSdk(appId);
                // The method result only confirms that the call was dispatched. It carries no load
                // outcome, which Dart must read from the matching event channel.
                result.success(call.method);
                break;
            case "showRewardVideoAd":
                // Appending "" turns a missing argument into the text "null" rather than a null
                // reference. For example, a call without userId passes the string "null" on to the
                // loader.
                String channelId = call.argument("_channelId")+"";
                String userId = call.argument("userId")+"";
                showRewardVideoAd(adId,channelId,userId);
                result.success(call.method);
                break;
            case "showFullVideoAd":
                String fc = call.argument("_channelId")+"";
                showFullVideo(adId,fc);
                result.success(call.method);
                break;
            case "loadH5contentAd":
                String userId1 = call.argument("userId")+"";
                String username = call.argument("username")+"";
                String userhead = call.argument("userhead")+"";
                String _channelId = call.argument("_channelId")+"";
                loadH5ContentAd(adId,userId1,username,userhead,_channelId);

                result.success(call.method);
                break;
            case "loadInterstitalAd":
                String fc1 = call.argument("_channelId")+"";
                loadInterstitialAd(adId,fc1);
                result.success(call.method);
                break;
            case "loadVoliceAd":
                String userId2 = call.argument("userId")+"";
                String rewardName = call.argument("rewardName")+"";
                loadVoliceAd(adId,userId2,rewardName);
                result.success(call.method);
                break;
            case "loadVideocontentAd":
                loadVideoContentAd(adId);
                result.success(call.method);
                break;
            case "showSplashAd":
                // An absent fetchDelay arrives here as a null Integer and is then unboxed into
                // showSplashAd's int parameter.
                Integer fetchDelay1=call.argument("fetchDelay");
                showSplashAd(adId,fetchDelay1);
                result.success(call.method);
                break;
            default:
                // Any method name not listed above, including misspellings such as a different
                // casing, gets notImplemented on the Dart side.
                result.notImplemented();
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        // Uses the binding saved in onAttachedToEngine for the context, messenger and view
        // registry; only the activity comes from this call.
        setupChannels(pluginBinding.getApplicationContext(), activityPluginBinding.getActivity(), pluginBinding.getBinaryMessenger(), pluginBinding.getPlatformViewRegistry());
    }

    @Override
    public void onDetachedFromActivity() {
        // Only the plugin's own field is cleared. The view factories keep the old activity until
        // setupChannels runs again on reattach.
        this.activity=null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        setupChannels(pluginBinding.getApplicationContext(), activityPluginBinding.getActivity(), pluginBinding.getBinaryMessenger(), pluginBinding.getPlatformViewRegistry());

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change; onReattachedToActivityForConfigChanges restores
        // it from the new binding.
        this.activity=null;

    }

    /**
     * 播放全屏视频广告
     *
     * @param sjmAd
     * @param _channelId
     */
    public final void showFullVideo(String sjmAd,String _channelId) {
        Log.e("adsjmsdkPlugin","onSjmAdLoaded.isLoad="+isFullVideoLoading);
        // A second request while one is loading returns silently, and Dart gets no event for it;
        // the method call still reports success.
        if (isFullVideoLoading) {
            return;
        }
        isFullVideoLoading = true;
        Log.e("adsjmsdkPlugin","onMethodCall: call.loadReward==");
        // Has an empty body, so the previous full video ad object is simply replaced in the field
        // below.
        releaseAds();
        (fullVideoAd = new FullVideoAd(activity, sjmAd, new FullScreenAdParams() {
            @Override
            public void onSjmAdError(AdError2 error) {
                isFullVideoLoading = false;
                onReset();
                // The activity is fetched at callback time rather than at load time, so the toast
                // uses whichever activity is attached when the error arrives.
                Activity activity = FlutterAdsjmPlugin.getActivityOf(FlutterAdsjmPlugin.this);
                Toast.makeText(activity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                Log.d("main", "SjmAdError=" + error.getErrorCode() + ",,msg==" + error.getErrorMsg());
                Map<String, Object> map = new HashMap<>();
                // Error events carry an empty id plus the SDK's error code and message under
                // "code" and "message".
                map.put("id", "");
                map.put("event", "onSjmAdError");
                map.put("code", error.getErrorCode());
                map.put("message", error.getErrorMsg());
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
                // Ends the Dart stream after an error. The stored sink field is left as it is, and
                // a fresh sink arrives only when Dart listens again.
                fullVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdLoaded() {
                // 广告加载成功回调
                Log.e("adsjmsdkPlugin","onSjmAdLoaded");
                isFullVideoLoading = false;
                onReset();
                // The ad is shown as soon as it loads, before Dart hears of the load. The loaded
                // event then reports the ad's ecpm under "ecpm".
                fullVideoAd.showAd();
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdLoaded");
                map.put("ecpm", fullVideoAd.getEcpm());
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
            }

            @Override
            public void onSjmAdShow() {
                //广告曝光回调
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdShow");
                map.put("ecpm", fullVideoAd.getEcpm());
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
            }

            @Override
            public void onSjmAdClicked() {
             Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdClicked");
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
            }

            @Override
            public void onSjmAdClosed() {
                //广告关闭回调
                isFullVideoLoading = false;
                // Closing clears the loading flag, as error and load do, but does not call
                // onReset.
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdClosed");
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
                // Close is the normal end of a full video session, so the stream is finished here
                // as it is on error.
                fullVideoSink.endOfStream();
            }

            @Override
            public void onSjmAdVideoCached() {
                //广告资源缓存完毕
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdVideoCached");
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
            }

            @Override
            public void onSjmAdVideoComplete() {
                // 视频播放完成回调
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdVideoComplete");
                map.put("id", "");
                if (fullVideoSink == null) {
                    return;
                }
                fullVideoSink.success(map);
            }
        })).loadAd();
    }

    /**
     * 加载并播放H5广告
     *
     * @param ad
     * @param userId
     * @param username
     * @param userhead
     * @param _channelId
     */
    public final void loadH5ContentAd(final String ad, String userId, String username, String userhead, final String _channelId) {
        // The user fields pass through as given, which may be the text "null" for missing
        // arguments. The device id comes from the current activity, so an activity must be
        // attached.
        SjmSdkCallBack callBack = new SjmSdkCallBack(userId, username, userhead, 1000,
                DeviceIds.getDeviceId(activity));
        // Each callback forwards only an event name and an id. The integer and callback-object
        // arguments the SDK supplies are not passed to Dart.
        H5ContentListener listener = new H5ContentListener() {
            @Override
            public void onSjmAdLoaded(String s) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdLoaded");
                map.put("id", "");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }
            @Override
            public void onSjmAdRewardFinish(SjmSdkCallBack sjmSdkCallBack, int i) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdRewardFinish");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }
            @Override
            public void onIntegralExpend(SjmSdkCallBack sjmSdkCallBack, int i) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onIntegralExpend");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }
            @Override
            public void onFinishTasks(SjmSdkCallBack sjmSdkCallBack, int i) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onFinishTasks");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }
            @Override
            public void onSjmAdClick() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdClick");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }


            @Override
            public void onSjmUserBehavior(String s) {
                Map<String, Object> map = new HashMap<>();
                // For user-behaviour and trade-id events, the SDK's string is passed to Dart as
                // the "id" value. All other H5 events send an empty id.
                map.put("id", s);
                map.put("event", "onSjmUserBehavior");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }

            @Override
            public void onSjmAdReward(String s) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdReward");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }

            @Override
            public void onSjmAdTradeId(String s) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", s);
                map.put("event", "onSjmAdTradeId");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }

            @Override
            public void onGameExit(SjmSdkCallBack sjmSdkCallBack) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onGameExit");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
                // Game exit is the only H5 callback that ends the Dart stream.
                h5ContentSink.endOfStream();
            }

            @Override
            public void onIntegralNotEnough(SjmSdkCallBack sjmSdkCallBack, int i) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onIntegralNotEnough");
                map.put("id", "");
                if (h5ContentSink == null) {
                    return;
                }
                h5ContentSink.success(map);
            }


        };
        // The ad object is constructed and not stored; the constructor is the only call made on it
        // here.
        new H5ContentAd(activity, callBack, listener, ad)
              ;
    }

    /**
     * 加载插屏广告
     *
     * @param ad
     * @param _channelId
     */
    public final void loadInterstitialAd(final String ad, String _channelId) {
        // Unlike the video loaders, no loading flag guards this method, so every call builds and
        // loads a new interstitial.
        releaseAds();
        // The listener reads the interstitialAd field at callback time, so showAd and getEcpm act
        // on whatever object the field holds then.
        interstitialAd = new InterstitialAd(activity, ad,new InterstitialAdListener() {
                    @Override
                    public void onSjmAdError(AdError2 error) {
                        // 广告出错
                        onReset();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdError");
                        map.put("code", error.getErrorCode());
                        map.put("message", error.getErrorMsg());
                        if (interstitialSink == null) {
                            return;
                        }
                        interstitialSink.success(map);
                        interstitialSink.endOfStream();
                    }

                    @Override
                    public void onSjmAdLoaded() {
                        //广告加载成功回调
                        onReset();
                        // As with full video, the interstitial is shown on load before the loaded
                        // event is sent.
                        interstitialAd.showAd();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("ecpm", interstitialAd.getEcpm());
                        map.put("event", "onSjmAdLoaded");
                        if (interstitialSink == null) {
                            return;
                        }
                        interstitialSink.success(map);

                    }

                    @Override
                    public void onSjmAdShow() {
                        //广告曝光回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("ecpm", interstitialAd.getEcpm());
                        map.put("event", "onSjmAdShow");
                        if (interstitialSink == null) {
                            return;
                        }
                        interstitialSink.success(map);

                    }

                    @Override
                    public void onSjmAdClicked() {
                        //广告点击回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdClicked");
                        if (interstitialSink == null) {
                            return;
                        }
                        interstitialSink.success(map);

                    }

                    @Override
                    public void onSjmAdClosed() {
                        // 广告关闭回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdClosed");
                        if (interstitialSink == null) {
                            return;
                        }
                        interstitialSink.success(map);
                        // Close ends the interstitial stream, as error does; load, show and click
                        // leave it open.
                        interstitialSink.endOfStream();

                    }
                }
        );
        interstitialAd.loadAd();
    }

    /**
     * 加载并播放激励视频
     *
     * @param adId
     * @param _channelId
     * @param userId
     */
    public final void showRewardVideoAd(String adId,String _channelId, String userId) {
        Log.d("test","onSjmloadReward.channelid="+_channelId);
        Log.e("adsjmsdkPlugin","onSjmAdLoaded.isLoad="+isRewardVideoLoading);
        // Repeat requests while loading return without any event, and Dart still receives a
        // successful method result.
        if (isRewardVideoLoading) {
            return;
        }
        isRewardVideoLoading = true;
        Log.e("adsjmsdkPlugin","onMethodCall: call.loadReward==");
        releaseAds();
        // The rewardVideoAd field is assigned before setUserId and loadAd run, so every callback
        // that reads it sees this instance.
        rewardVideoAd = new RewardVideoAd2(activity,
                adId,
                new AdConfig() {
                    @Override
                    public void onSjmAdVideoError(AdError2 error) {
                        // The video-error and general-error callbacks both report the event
                        // "onSjmAdError" with code and message. Only the general one also shows a
                        // toast.
                        isRewardVideoLoading = false;
                        onReset();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdError");
                        map.put("code", error.getErrorCode());
                        map.put("message", error.getErrorMsg());
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                        rewardVideoSink.endOfStream();
                    }

                    @Override
                    public void onSjmAdLoaded(String s) {
                        Log.e("adsjmsdkPlugin","onSjmAdLoaded");
                        isRewardVideoLoading = false;
                        onReset();
                        // On load the SDK's string is sent as the event id, and the ad is shown
                        // before the event goes out.
                        rewardVideoAd.showAd();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", s);
                        map.put("ecpm", rewardVideoAd.getEcpm());
                        map.put("event", "onSjmAdLoaded");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    @Override
                    public void onSjmAdShow() {
                        //广告曝光回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "onSjmAdShow");
                        map.put("id", "");
                        map.put("ecpm", rewardVideoAd.getEcpm());
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    // Reports the event "onSjmAdTradeId", with spid as "id" and trade_id as "key".
                    // The isReward flag is not forwarded.
                    @Override
                    public void onSjmAdRewardVerifyResult(String spid, String trade_id, boolean isReward) {
                        Log.d("test","onSjmAdTradeId.s="+spid);
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", spid);
                        map.put("key", trade_id);
                        map.put("event", "onSjmAdTradeId");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    @Override
                    public void onSjmAdRewardVerify(String spid, String trade_id) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", spid);
                        map.put("key", trade_id);
                        map.put("ecpm", rewardVideoAd.getEcpm());
                        // Both reward callbacks use the event name "onSjmAdReward". This verified
                        // one fills "id" and "key" from spid and trade_id, while the plain one
                        // below sends an empty id and no "key".
                        map.put("event", "onSjmAdReward");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    @Override
                    public void onSjmAdClosed() {
                        //广告关闭回调
                        isRewardVideoLoading = false;
                        // Close clears the loading flag so the next showRewardVideoAd can proceed,
                        // then ends the stream.
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "onSjmAdClosed");
                        map.put("id", "");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                        rewardVideoSink.endOfStream();
                    }

                    @Override
                    public void onSjmAdError(AdError2 error) {
                        isRewardVideoLoading = false;
                        onReset();
                        Activity activity = FlutterAdsjmPlugin.getActivityOf(FlutterAdsjmPlugin.this);
                        Toast.makeText(activity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        Log.d("main", "SjmAdError=" + error.getErrorCode() + ",,msg==" + error.getErrorMsg());
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdError");
                        map.put("code", error.getErrorCode());
                        map.put("message", error.getErrorMsg());
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                        rewardVideoSink.endOfStream();
                    }

                    @Override
                    public void onSjmAdReward() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("ecpm", rewardVideoAd.getEcpm());
                        map.put("event", "onSjmAdReward");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    @Override
                    public void onSjmAdVideoCached() {
                        //激励视频资源缓存完毕回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", "");
                        map.put("event", "onSjmAdVideoCached");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);

                    }

                    @Override
                    public void onSjmAdVideoComplete() {
                        //广告播放完毕回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "onSjmAdVideoComplete");
                        map.put("id", "");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }

                    @Override
                    public void onSjmAdClicked() {
                        //广告点击回调
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "onSjmAdClicked");
                        map.put("id", "");
                        if (rewardVideoSink == null) {
                            return;
                        }
                        rewardVideoSink.success(map);
                    }
                });
        // 广告数据交互
        rewardVideoAd.setUserId(userId);
        // 发起广告请求
        rewardVideoAd.loadAd();
    }

    /**
     * 加载音量广告
     * @param ad
     * @param userId
     * @param rewardName
     */
    public final void loadVoliceAd(String ad,String userId,String rewardName){

        // No loading guard here, so each call replaces volumeAd. Its callbacks read the field at
        // the time they run.
        volumeAd = new VoliceAd(activity, new VoiceAdCallback() {
            @Override
            public void onSjmAdShow() {
                // 广告展示时回调
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdShow");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(map);
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                // sjmAdError 广告请求出错时回调
                onReset();
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdError");
                map.put("code", adError.getErrorCode());
                map.put("message", adError.getErrorMsg());
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(map);
                voliceSink.endOfStream();
            }

            @Override
            public float getRewardAmount(int mediaPlayerTime, int mediaPlayerDuration) {
                // The reward returned is fixed and does not depend on the arguments.
                return 0.05f;
            }

            @Override
            public void onSjmAdClose() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("event", "onSjmAdClose");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(map);
            }

            @Override
            public void onSjmAdReward(int reward, int stepNum, boolean isMultipleReward) {
                //广告完成回调
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("reward", reward);
                map.put("stepNum", stepNum);
                map.put("isMultipleReward", isMultipleReward);
                // Dart must match the voice stream's own event names: "onSjmAdSuccess" for the
                // reward, "onSjmAdLoad" for load and "onSjmAdClose" for close. These differ from
                // the names used on the other streams.
                map.put("event", "onSjmAdSuccess");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(map);
            }

            @Override
            public void onSjmAdLoaded() {
                // 广告加载完成
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                // Here the loaded event is sent first and showAd is called after it. The order is
                // the opposite of the video and interstitial loaders.
                map.put("event", "onSjmAdLoad");
                if (voliceSink == null) {
                    return;
                }
                voliceSink.success(map);
                volumeAd.showAd();
            }
        },ad);

        // User id and reward name are set only when non-empty, and both calls come before loadAd
        // starts the request.
        if (!TextUtils.isEmpty(userId))
            volumeAd.setUserId(userId);

        if (!TextUtils.isEmpty(rewardName))
            volumeAd.setRewardName(rewardName);

        volumeAd.loadAd();
    }


    /**
     * 注册事件
     */
    public final void registerEventChannels() {
        // Each channel name below must match the name used on the Dart side. Each onListen stores
        // the sink in a field, and each onCancel leaves the stored sink in place.
        String rewardVideoStr = "flutter_adsjm_plugin/event_rewardVideo";
        EventChannel rewardVideoChannel = new EventChannel(messenger, rewardVideoStr);
        rewardVideoChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                rewardVideoSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });

        String intersititialStr = "flutter_adsjm_plugin/event_interstital";
        EventChannel intersititialChannel = new EventChannel(messenger, intersititialStr);
        intersititialChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                interstitialSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });

        String fullVideoStr = "flutter_adsjm_plugin/event_fullVideo";
        EventChannel fullVideoChannel = new EventChannel(messenger, fullVideoStr);
        fullVideoChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                fullVideoSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });

        String h5contentStr = "flutter_adsjm_plugin/event_h5content";
        EventChannel h5contentChannel = new EventChannel(messenger, h5contentStr);
        h5contentChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                h5ContentSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });


        String voliceStr = "flutter_adsjm_plugin/event_volice";
        EventChannel voliceChannel = new EventChannel(messenger, voliceStr);
        voliceChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                voliceSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });

        // Sink for the "flutter_adsjm_plugin/event_news" channel. Its listener only stores the
        // sink in newsSink.
        String newsStr = "flutter_adsjm_plugin/event_news";
        EventChannel newsChannel = new EventChannel(messenger, newsStr);
        newsChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                newsSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });
        String splashStr = "flutter_adsjm_plugin/event_splash";
        EventChannel splashChannel = new EventChannel(messenger, splashStr);
        // The splash sink is also copied into SjmSplashActivity's static field, so the splash
        // screen can emit events itself.
        splashChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                Log.d("test","setStreamHandler.eventSink_splash");
                splashSink = events;
                // This copy covers the case where Dart starts listening after showSplashAd has
                // already handed over a null sink.
                SjmSplashActivity.eventSink_splash = splashSink;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });
    }
    /**
     * 释放广告的方法，根据需求添加资源回收方法调用
     */
    public final void releaseAds() {
    }

    /**
     * 加载开屏广告
     * @param sjmAd
     * @param fetchDelay
     */
    public final void showSplashAd(String sjmAd, int fetchDelay) {
               //开启自己的Activity-SjmSplashActivity
        Intent intent=new Intent(activity, SjmSplashActivity.class);
        //把Config配置信息通过Intent传递给SjmSplashActivity
        intent.putExtra("sjm_adId",sjmAd);
        // The splash activity receives the ad id under "sjm_adId" and the delay under "time".
        intent.putExtra("time",fetchDelay);
        // The static sink is refreshed right before launch so the new activity sends events to the
        // current Dart listener.
        SjmSplashActivity.eventSink_splash = splashSink;
        Log.d("test","setStreamHandler.eventSink_splash1="+(SjmSplashActivity.eventSink_splash==null));
       activity.startActivity(intent);
    }

    /**
     * 视频内容列表
     */
    public final void loadVideoContentAd(String sjmAd) {
               //开启自己的Activity-ContentListActivity
        Intent intent=new Intent(activity, ContentListActivity.class);
        //把广告位id通过Intent传递给ContentListActivity
        intent.putExtra("sjm_adId",sjmAd);        
       // Only the ad id is passed; no event sink is given to the content list screen here.
       activity.startActivity(intent);
    }

    /**
     * Reads the field at call time, so it returns null while no activity is attached.
     */
    public static Activity getActivityOf(FlutterAdsjmPlugin plugin) {
        return plugin.activity;
    }

    /**
     * Delegates to the instance's onReset, so it does exactly what onReset does on that plugin.
     */
    public static void resetState(FlutterAdsjmPlugin plugin) {
        plugin.onReset();
    }


    



}
