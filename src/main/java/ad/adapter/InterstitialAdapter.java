/*
 * Adapts interstitial ads for one placement. play builds the loader through initLoader, passes
 * isLoadOnly to setMuted and starts load. pause then calls show on the current loader, and
 * getProgress returns its getLimit. With configs, an InterstitialAdGroup loads and its loaded,
 * show, click and close events are posted to a main-thread Handler that forwards them to the
 * listener. On error the group is replaced by a default ad.wrapper.InterstitialAd2 that reports to
 * the listener directly; without configs that default loader is used from the start.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.AdError2;
import adcore.InterstitialAdListener;
import ad.view.InterstitialAd2;
import ads2.BaseInterstitialAd;
import app.ads2.AdManager;

import java.util.List;

/**
 * 插屏广告适配器，负责统一管理插屏广告的加载、展示和回调分发。
 * 如果存在广告位配置则使用聚合加载器，否则直接使用单一广告实现。
 */
public class InterstitialAdapter implements InterstitialAd2 {

    /**
     * Null until play runs. It is replaced on every play and again when the group reports an
     * error.
     */
    public BaseInterstitialAd loader;

    public InterstitialAdListener listener;

    public List configs;

    // 当前上下文和广告位信息
    public Activity activity;

    public String placementId;

    // 主线程回调 Handler
    public final Handler handler;

    // 消息类型
    private static final int MSG2_LOADED = 1;
    /**
     * There is no error message type: group errors are handled inside the group callback by
     * building the fallback.
     */
    private static final int MSG2_SHOW = 3;
    private static final int MSG2_CLICKED = 4;
    private static final int MSG2_DISMISSED = 5;

    /**
     * 构造函数，初始化插屏广告适配器。
     *
     * @param activity      上下文 Activity
     * @param placementId   广告位 ID
     * @param listener      广告监听器
     */
    public InterstitialAdapter(Activity activity, String placementId, InterstitialAdListener listener) {
        configs = AdManager.getInstance().getAdConfigs(placementId, "InterstitialAd");
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG2_LOADED:
                        listener.onSjmAdLoaded();
                        break;
                    case MSG2_SHOW:
                        listener.onSjmAdShow();
                        break;
                    case MSG2_CLICKED:
                        listener.onSjmAdClicked();
                        break;
                    case MSG2_DISMISSED:
                        listener.onSjmAdClosed();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 向 Handler 发送回调消息。
     *
     * @param handler Handler 实例
     * @param what    消息类型标识
     * @param obj     附带数据对象
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 初始化广告加载器。
     * 若存在配置，则创建带有代理的聚合加载器；否则使用默认加载器。
     */
    public final void initLoader() {
        // A non-null empty list still uses the group; only null selects the default loader.
        if (configs != null) {
            loader = new ad.mediation.InterstitialAdGroup(activity, placementId, new InterstitialAdListener() {
                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, MSG2_LOADED, null);
                }

                @Override
                public void onSjmAdError(AdError2 error) {
                    // Runs on the group's callback thread, not through the handler. The fallback
                    // receives the caller's listener, so its events skip the handler.
                    Log.e("test", "bderror");
                    // 加载失败时使用默认实现重新加载
                    loader = new ad.wrapper.InterstitialAd2(activity, placementId, listener);
                    // Reads isLoadOnly when the error arrives, so a value changed after play is
                    // the one the fallback gets.
                    loader.setMuted(isLoadOnly);
                    loader.load();
                }

                @Override
                public void onSjmAdShow() {
                    sendMessage(handler, MSG2_SHOW, null);
                }

                @Override
                public void onSjmAdClicked() {
                    sendMessage(handler, MSG2_CLICKED, null);
                }

                @Override
                public void onSjmAdClosed() {
                    sendMessage(handler, MSG2_DISMISSED, null);
                }
            });
        } else {
            // 无广告配置，直接使用默认加载器
            loader = new ad.wrapper.InterstitialAd2(activity, placementId, listener);
        }
    }

    /**
     * 初始化并加载插屏广告。
     */
    @Override
    public void play() {
        // 初始化广告加载器
        initLoader();
        if (loader != null) {
            // isLoadOnly is read at this point, so callers must set it before play for it to reach
            // the loader.
            loader.setMuted(isLoadOnly);
        }
        // 若加载器存在则开始加载广告
        if (loader != null) {
            loader.load();
        }
    }

    // 传给加载器 setMuted 的标志
    public boolean isLoadOnly;

    /**
     * 展示当前缓存的插屏广告。
     */
    @Override
    public void pause() {
        if (loader != null) {
            // Before play there is no loader and nothing is shown. After a group error, this shows
            // the fallback's ad.
            loader.show();
        }
    }

    /**
     * 获取加载器返回的值，无加载器时返回 1。
     *
     * @return 加载器返回的值
     */
    @Override
    public int getProgress() {
        // Returns 1 until play has built a loader.
        return (loader != null) ? loader.getLimit() : 1;
    }
}
