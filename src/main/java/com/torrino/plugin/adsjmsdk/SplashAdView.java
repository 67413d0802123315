/*
 * Puts an ad into a Flutter platform view driven by method calls rather than events: Dart calls
 * "load" with an ad id on a method channel for this view, and the view starts a BannerAd in its
 * container. The layout is inflated lazily on the first getView and reused afterwards. Loading
 * depends on that container, so getView must run before "load". The ad callbacks are empty, so
 * nothing is reported back to Dart.
 */
package com.torrino.plugin.adsjmsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import api.AdError2;
import api.AdParams;
import adsdk.BannerAd;

public class SplashAdView implements PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Named "flutter_adsjm_plugin/ADView_" plus the view id, e.g. "flutter_adsjm_plugin/ADView_2"
     * for id 2, and handled by this object's onMethodCall.
     */
    private final MethodChannel channel;
    private View view ;// 布局文件xml
    private ViewGroup container; // 广告容器
    private Activity activity;
    private BannerAd splashAd;

    public SplashAdView(Context context, Activity activity, BinaryMessenger messenger, int id,  Map params) {
        channel = new MethodChannel(messenger, "flutter_adsjm_plugin/ADView_" + id);
        channel.setMethodCallHandler(this);
        this.activity =activity;
    }


    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall.dispose");

    }

    @Override
    public View getView() {
        // Inflates only once; later calls return the cached view so the ad keeps the same
        // container.
        if(this.view != null) {
            return  this.view;
        }
        // 广告View的根布局
        View view = LayoutInflater.from(this.activity).inflate(R.layout.activity_splash, null, false);
        // 广告容器
        FrameLayout container = view.findViewById(R.id.splash_container);

        this.view =view;
        this.container = container;
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method111=getView");


        return view;
    }

    @Override
    public void onMethodCall(MethodCall call,  MethodChannel.Result result) {
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method="+call.method);

        switch (call.method){
            case "getPlatformVersion":
                // Replies with the OS release, e.g. "Android 13".
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            case "show":
                // show, play and pause only acknowledge the call with a null success and do no
                // work.
                result.success(null);
                break;
            case "load":
                // 这里是广告位id
                String id = call.argument("id");
                Log.e("adsjmsdkPlugin", "onMethodCall: 广告ID" + id);
                loadAD(id);
                // Success is sent as soon as loading starts, not when the ad has loaded.
                result.success(null);
                break;
            case "play":
                result.success(null);
                break;
            case "pause":
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    private void loadAD(String id) {
        // 使用活动的Activity初始化
        splashAd = new BannerAd(activity, id,  new AdParams() {
            @Override
            public void onSjmAdClosed() {
            }

            @Override
            public void onSjmAdError(AdError2 p0) {
            }

            @Override
            public void onSjmAdShow() {
            }

            @Override
            public void onSjmAdClicked() {
            }

            @Override
            public void onSjmAdLoaded() {
            }
        });
        // container is set only in getView, so a load before the first getView passes null here.
        splashAd.setContainer(container);
        // Passes 60 where BannerAdView passes 0.
        splashAd.setInterval(60);
        splashAd.loadAd();
    }

}
