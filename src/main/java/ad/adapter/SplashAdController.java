/*
 * Drives one splash ad placement and relays its events to the caller's listener. It waits briefly
 * for the placement's configuration, then builds either a mediated ad group or a single wrapped
 * ad. Group events are posted to a main-thread handler, which also swaps in the wrapped ad after
 * an error or load timeout. show and markReady both enter through checkCacheOrLoad, and the ready
 * flag decides whether the ad is started or loaded and shown into the stored container.
 */
package ad.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ads2.BaseSplashAdapter;

import ad.mediation.SplashAdGroup;

import ad.view.SplashAdHost;

import ad.wrapper.SplashAdWrapper;

import app.ads2.AdManager;

import api.AdError2;
import api.SplashAdListener;

public class SplashAdController implements SplashAdHost {
    private static final int MSG_LOADED = 1;
    private static final int MSG_RETRY = 2;
    private static final int MSG_SHOW = 3;
    private static final int MSG_CLICK = 4;
    private static final int MSG_TICK = 6;
    private static final int MSG_CLOSE = 7;
    private static final int MSG_RETRY_CHECK = 8;

    /**
     * Bound to the main looper, so every listener callback routed through it runs on the UI
     * thread, whichever thread the ad reported from.
     */
    public final Handler handler;
    public WeakReference<Activity> activityRef;
    public SplashAdListener listener;
    public String posId;
    public int adType;
    /**
     * Set by markReady. When true the ad is started with startAd and a finished load does not call
     * showSplash; otherwise the ad is loaded and shown into container.
     */
    public boolean ready = false;
    public BaseSplashAdapter ad;
    /**
     * Counts delayed configuration checks. It is never reset, so after two waits any later call
     * goes straight to createAndShow.
     */
    public int retryCount = 0;
    public ViewGroup container;
    public List cache;

    public SplashAdController(final Activity activity, SplashAdListener listener, String posId, int adType) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.posId = posId;
        this.adType = adType;
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message m) {
                switch (m.what) {
                    case MSG_LOADED:
                        SplashAdController.this.listener.onSjmAdLoaded();
                        // Only in the non-ready flow does a finished load show the splash, using
                        // the container saved by show.
                        if (!ready) {
                            ad.showSplash(container);
                        }
                        break;
                    case MSG_RETRY:
                        // Error or timeout from the group replaces it with a single wrapped ad
                        // built from the constructor's arguments, which reports straight to the
                        // original listener rather than through this handler.
                        ad = new SplashAdWrapper(activity, listener, posId, adType);
                        if (ready) {
                            ad.startAd();
                        } else {
                            ad.loadAndShow(container);
                        }
                        break;
                    case MSG_SHOW:
                        SplashAdController.this.listener.onSjmAdShow();
                        break;
                    case MSG_CLICK:
                        SplashAdController.this.listener.onSjmAdClicked();
                        break;
                    case MSG_TICK:
                        SplashAdController.this.listener.onSjmAdTickOver();
                        break;
                    case MSG_CLOSE:
                        SplashAdController.this.listener.onSjmAdDismissed();
                        break;
                    case MSG_RETRY_CHECK:
                        checkCacheOrLoad();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // True only for request code 1024, the code checkPermissions uses, and only if no entry is
        // denied; an empty array passes.
        return requestCode == 1024 && allGranted(grantResults);
    }

    public final void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable th) {
            }
        }
    }

    public final boolean allGranted(int[] grantResults) {
        for (int g : grantResults) {
            if (g == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkPermissions() {
        List<String> list = new ArrayList<>();
        if (activityRef.get().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activityRef.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Returns true only when nothing is missing. Otherwise it requests the missing permissions
        // with code 1024 and returns false, leaving the outcome to onRequestPermissionsResult.
        if (list.size() == 0) {
            return true;
        } else {
            String[] permissionStrings = new String[list.size()];
            list.toArray(permissionStrings);
            activityRef.get().requestPermissions(permissionStrings, 1024);
            return false;
        }
    }

    public final void createAndShow() {
        cache = AdManager.getInstance().getAdConfigs(posId, "SplashAD");

        if (cache != null) {
            ad = new SplashAdGroup(activityRef.get(), new SplashAdListener() {
                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, MSG_LOADED, null);
                }

                @Override
                public void onSjmAdError(AdError2 error) {
                    // An error and a load timeout both post the same retry message, so either one
                    // switches to the fallback ad.
                    sendMessage(handler, MSG_RETRY, null);
                }

                @Override
                public void onSjmAdShow() {
                    sendMessage(handler, MSG_SHOW, null);
                }

                @Override
                public void onSjmAdClicked() {
                    sendMessage(handler, MSG_CLICK, null);
                }

                @Override
                public void onSjmAdTickOver() {
                    sendMessage(handler, MSG_TICK, null);
                }

                @Override
                public void onSjmAdDismissed() {
                    sendMessage(handler, MSG_CLOSE, null);
                }

                @Override
                public void onSjmAdLoadTimeOut() {
                    sendMessage(handler, MSG_RETRY, null);
                }
            }, posId, adType);
        } else {
            // Without configuration the wrapped ad gets the caller's listener directly, so its
            // events bypass the handler.
            ad = new SplashAdWrapper(activityRef.get(), listener, posId, adType);
        }

        // Same branch as the retry path: ready mode starts the ad, otherwise it loads and shows
        // into container, which is still null if show was never called.
        if (ready) {
            if (ad != null)
                ad.startAd();
        } else {
            if (ad != null)
                ad.loadAndShow(container);
        }
    }

    public final void checkCacheOrLoad() {
        // Example with no configuration on the first call: it checks at 0 s, 1 s and 2 s. The
        // first two checks each schedule another after 1000 ms, and the third falls through to
        // createAndShow.
        if (AdManager.getInstance().getAdConfig(posId, "SplashAD") == null) {
            if (retryCount < 2) {
                retryCount++;
                // 间隔1秒
                handler.sendEmptyMessageDelayed(MSG_RETRY_CHECK, 1000);
            } else {
                // 配置未加载，直接回退请求
                createAndShow();
            }
        } else {
            // 正常逻辑走起
            createAndShow();
        }
    }

    @Override
    public int getEcpm() {
        int bidPrice = 1;
        if (ad != null) {
            bidPrice = ad.getBidPrice();
        }
        return bidPrice;
    }

    @Override
    public void markReady() {
        ready = true;
        // Each call to markReady or show starts its own check cycle. The flag is read when
        // createAndShow runs and when loaded or retry messages arrive.
        checkCacheOrLoad();
    }

    @Override
    public void show(ViewGroup container) {
        this.container = container;
        checkCacheOrLoad();
    }
}
