/*
 * Adapts full-screen video ads for one placement. The constructor only looks up configs and builds
 * a main-thread Handler; the loader is built in start, so start must run before stop or
 * getDuration can reach a loader. With configs, a FullScreenVideoAdProvider loads and its events
 * are posted to the handler, which calls the listener on the main thread. Without configs, or
 * after a provider error, a FullScreenVideoAdImpl reports to the listener directly. stop shows the
 * loaded ad, and getDuration returns the loader's getLimit.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.AdError2;
import api.FullScreenAdParams;
import ad.mediation.FullScreenVideoAdProvider;
import ad.view.FullScreenVideoAd2;
import ad.wrapper.FullScreenVideoAdImpl;
import ads2.FullScreenAdBase;
import app.ads2.AdManager;

import java.util.List;

/**
 * 全屏视频广告适配器。
 * 封装全屏视频广告的加载与展示逻辑，并根据是否存在广告位配置选择使用聚合加载器或默认实现。
 */
public class FullScreenVideoAdAdapter implements FullScreenVideoAd2 {

    /**
     * 全屏视频广告的回调监听器
     */
    public FullScreenAdParams listener;

    /**
     * FullScreen广告的基础对象，供广告加载与展示使用
     */
    public FullScreenAdBase loader;

    /**
     * 广告位配置（如有）
     */
    public List configs;

    /**
     * 当前上下文 Activity
     */
    public Activity activity;

    /**
     * 广告位 ID
     */
    public String placementId;

    /**
     * 主线程回调 Handler
     */
    public final Handler handler;

    /** 消息类型 */
    private static final int MSG2_LOADED = 1;
    private static final int MSG2_ERROR = 2;
    private static final int MSG2_SHOW = 3;
    private static final int MSG2_CLICKED = 4;
    private static final int MSG2_DISMISSED = 5;
    private static final int MSG2_VIDEO_COMPLETE = 6;
    private static final int MSG2_REWARD = 7;

    /**
     * 构造方法，初始化广告适配器并准备广告加载逻辑
     *
     * @param activity       所在的 Activity 上下文
     * @param placementId    广告位 ID
     * @param fullscreenlistener 全屏视频广告回调监听器
     */
    public FullScreenVideoAdAdapter(Activity activity, String placementId, FullScreenAdParams fullscreenlistener) {
        // 获取广告位配置
        configs = AdManager.getInstance().getAdConfigs(placementId, "FullScreenVideoAd");
        this.listener = fullscreenlistener;
        this.activity = activity;
        this.placementId = placementId;

        // 初始化主线程 Handler，处理广告回调消息
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG2_LOADED:
                        listener.onSjmAdLoaded();
                        break;
                    case MSG2_ERROR:
                        // The cast requires msg.obj to be an AdError2 or null.
                        listener.onSjmAdError((AdError2) msg.obj);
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
                    case MSG2_VIDEO_COMPLETE:
                        listener.onSjmAdVideoComplete();
                        break;
                    case MSG2_REWARD:
                        listener.onSjmAdReward();
                        break;
                }
                // Returning false also lets the Handler's default handleMessage run, which does
                // nothing here.
                return false;
            }
        });
    }

    /**
     * 发送 Handler 消息的辅助方法，捕获异常防止崩溃
     *
     * @param handler Handler 实例
     * @param what    消息标识
     * @param obj     消息携带的数据
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        // A null handler is ignored, and any Throwable from posting is swallowed, so provider
        // callbacks never throw back into the provider.
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 初始化广告加载器。
     * 若存在配置，则使用聚合加载器；否则直接使用默认实现。
     */
    public final void initLoader() {
        // A non-null but empty list still takes the provider path; only a null result selects the
        // default loader.
        if (configs != null) {
            // 使用 FullScreenVideoAdProvider 进行聚合加载
            loader = new FullScreenVideoAdProvider(activity, placementId, new FullScreenAdParams() {
                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, MSG2_LOADED, null);
                }

                @Override
                public void onSjmAdError(AdError2 adError) {
                    // Unlike the other callbacks, this one is not posted to the handler. The swap
                    // and onPrepare run on whatever thread the provider calls back on.
                    Log.e("test", "bderror");
                    // 广告失败时回退到默认实现
                    loader = new FullScreenVideoAdImpl(activity, placementId, listener);
                    loader.onPrepare();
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

                @Override
                public void onSjmAdVideoComplete() {
                    sendMessage(handler, MSG2_VIDEO_COMPLETE, null);
                }

                @Override
                public void onSjmAdReward() {
                    sendMessage(handler, MSG2_REWARD, null);
                }
            });
        } else {
            // 无配置，直接使用默认实现
            loader = new FullScreenVideoAdImpl(activity, placementId, listener);
        }
    }

    /**
     * 启动广告加载流程
     */
    @Override
    public void start() {
        // Each call builds a new loader, so calling start twice discards the first loader and
        // prepares a new one.
        initLoader();
        if (loader != null) {
            loader.onPrepare();
        }
    }

    /**
     * 展示已加载的广告
     */
    @Override
    public void stop() {
        if (loader != null) {
            // Shows whatever the current loader is; if the provider failed and was replaced, that
            // is the fallback.
            loader.onDisplay();
        }
    }

    /**
     * 获取加载器返回的值，无加载器时返回 1
     *
     * @return int 加载器返回的值
     */
    @Override
    public int getDuration() {
        // For example, calling getDuration before start returns 1 because no loader exists yet.
        return (loader != null) ? loader.getLimit() : 1;
    }
}
