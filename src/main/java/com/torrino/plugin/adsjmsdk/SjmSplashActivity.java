/*
 * Shows a full-screen splash ad and reports its lifecycle to Flutter through the static event
 * sink. onCreate reads the ad id and duration from the intent, and after a one-second delay show
 * builds the SplashAd2 and fetches into the splash container. On Android 6.0 and later, the fetch
 * happens at once only when checkPermissions passes; otherwise it waits for the permission
 * callback. Each ad callback sends a map with an "event" key and an empty "id". The dismissed,
 * error, load-timeout and tick-over callbacks also end the stream and finish the activity.
 */
package com.torrino.plugin.adsjmsdk;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

import api.AdError2;
import sjmsdk.SplashAd2;
import api.SplashAdListener;

/**
 * 这是一个开屏广告的activity
 */
public class SjmSplashActivity extends FragmentActivity implements SplashAdListener {

    /**
     * This sink is static and is never assigned in this class; while it is null, every event is
     * dropped and only the log lines remain.
     */
    public static EventChannel.EventSink eventSink_splash;


    private ViewGroup container;
    private SplashAd2 splashAd;

    /**
     * onCreate sets this to false, so fetchSplashAD takes the fetchAndShowIn branch and renders
     * straight into the container.
     */
    private boolean loadAdOnly = false;
    private boolean showingAd = false;

    long fetchSplashADTime;
    private static final String TAG = SjmSplashActivity.class.getSimpleName();

    String adid;
    Bundle bundle = null;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        Intent intent = getIntent();
        adid = intent.getStringExtra("sjm_adId");
        // Defaults to 5 when the intent has no "time" extra, and the value is passed to the
        // SplashAd2 constructor.
        time = intent.getIntExtra("time", 5);
        loadAdOnly = false;


        // The Handler was created while the activity was constructed on the main thread, so show
        // runs on that thread one second after onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 1000);
    }

    /**
     * This initializer runs at construction, before onCreate, which then overwrites the value from
     * the intent.
     */
    int time = 5;
    Handler mHandler = new Handler();


    /**
     * Needs splashAd to be set, so it is reached only from show or from the permission callback.
     */
    private void fetchSplashAD() {
        fetchSplashADTime = System.currentTimeMillis();
        if (loadAdOnly) {
            splashAd.fetchAdOnly();
        } else {
            splashAd.fetchAndShowIn(container);
        }
    }

    private void jump() {
        finish();

    }

    /**
     * Builds a new SplashAd2 each time it runs, with this activity acting both as the host and as
     * the listener.
     */
    private void show() {
        splashAd = new SplashAd2(this, this, adid, time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // from Android 6.0 on, fetch right away only when the permissions are already granted
            if (splashAd.checkPermissions()) {
                fetchSplashAD();
            }
        } else {
            fetchSplashAD();
        }
    }

    private void showStatus(String msg) {
        Log.i(TAG, msg);

    }

    /**
     * 禁止返回键等按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back, and Home when it is delivered, keeps the user from leaving before a
        // closing callback calls jump.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches fetch the ad; the only difference is that a denied permission also shows a
        // long toast asking the user to grant it.
        if (splashAd.hasAllPermissionsGranted(requestCode, grantResults)) {
            fetchSplashAD();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            fetchSplashAD();
        }
    }

    @Override
    public void onSjmAdClicked() {
        showStatus("onSjmAdClicked:");
        Map<String, Object> res = new HashMap<>();
        // Clicked, loaded and shown only send an event and leave the stream open, because more
        // callbacks follow.
        res.put("id", "");
        res.put("event", "onSjmAdClicked");
        if (eventSink_splash != null)
            eventSink_splash.success(res);
    }

    @Override
    public void onSjmAdDismissed() {
        showStatus("onSjmAdDismissed:");

        Map<String, Object> res = new HashMap<>();
        Log.d("test", "onSjmAdDismissed");
        // A dismissal is reported as "onSjmAdClosed", the same event the tick-over sends, so
        // Flutter cannot tell the two apart.
        res.put("event", "onSjmAdClosed");
        res.put("id", "");
        if (eventSink_splash != null) {
            eventSink_splash.success(res);
            eventSink_splash.endOfStream();
        }
        jump();
    }

    @Override
    public void onSjmAdError(AdError2 adError) {
        showStatus("onSjmAdError:" + adError.getErrorMsg());
        Map<String, Object> res = new HashMap<>();
        res.put("event", "onSjmAdError");
        res.put("id", "");
        // The error's code and message are forwarded as they are; endOfStream then closes the sink
        // before the activity finishes.
        res.put("code", adError.getErrorCode());
        res.put("message", adError.getErrorMsg());

        if (eventSink_splash != null) {
            eventSink_splash.success(res);
            eventSink_splash.endOfStream();
        }
        jump();
    }

    @Override
    public void onSjmAdLoadTimeOut() {
        Map<String, Object> res = new HashMap<>();
        // A load timeout is reported under the error event with the fixed code 99998 and the
        // message "onSjmAdLoadTimeOut", so Flutter handles it like any other error.
        res.put("event", "onSjmAdError");
        res.put("code", 99998);
        res.put("id", "");
        res.put("message", "onSjmAdLoadTimeOut");

        if (eventSink_splash != null) {
            eventSink_splash.success(res);
            eventSink_splash.endOfStream();
        }
        jump();
    }

    @Override
    public void onSjmAdLoaded() {
        showStatus("onSjmAdLoaded:");


        Map<String, Object> res = new HashMap<>();
        res.put("id", "");
        res.put("event", "onSjmAdLoaded");
        if (eventSink_splash != null)
            eventSink_splash.success(res);
    }

    @Override
    public void onSjmAdShow() {

        showStatus("onSjmAdShow:");

        Map<String, Object> res = new HashMap<>();
        res.put("id", "");
        res.put("event", "onSjmAdShow");
        if (eventSink_splash != null)
            eventSink_splash.success(res);
    }

    @Override
    public void onSjmAdTickOver() {

        Log.d("test:", "onSjmAdTickOver:");
        Map<String, Object> res = new HashMap<>();
        Log.d("test", "onSjmAdTickOver");
        res.put("id", "");
        // When the countdown runs out, the same close sequence as a dismissal runs: send
        // "onSjmAdClosed", end the stream, then finish.
        res.put("event", "onSjmAdClosed");
        if (eventSink_splash != null) {
            eventSink_splash.success(res);
            eventSink_splash.endOfStream();
        }
        jump();
    }
}
