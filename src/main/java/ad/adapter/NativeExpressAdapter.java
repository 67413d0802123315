/*
 * Adapts native express ads for one placement and places them in a container. release builds the
 * loader, applies loadOnly and any size given earlier through bindData, then loads. With configs,
 * a NativeExpressAdGroup loads and its events are posted to a main-thread Handler. That handler
 * shows the ad right after it loads and, on error, swaps in a default ad.wrapper.NativeExpressAd2
 * with the same size, flag and container. Without configs the default loader reports to the
 * listener directly, and this class does not call show on it.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import api.AdError2;
import api.AdSize2;
import api.NativeExpressAdListener;
import ad.mediation.NativeExpressAdGroup;
import ad.view.NativeExpressAd2;
import ads2.BaseAdapter2;
import app.ads2.AdManager;

import java.util.List;

/**
 * 原生模板广告适配器。
 * 存在广告位配置时使用聚合加载器，失败时回退到默认实现，并统一管理加载、显示和回调。
 */
public class NativeExpressAdapter implements NativeExpressAd2 {

    // 广告事件回调监听器
    public NativeExpressAdListener listener;

    // 广告加载器
    public BaseAdapter2 loader;

    // 通过 bindData 设置的尺寸参数
    public AdSize2 adView;

    // 广告位配置，若存在则使用聚合加载器
    public List configs;

    // 传给加载器 setMuted 的标志
    public boolean loadOnly = false;

    // 是否使用聚合加载器；为真时加载成功后立即展示
    public boolean loading = false;

    // 所属 Activity，供加载器使用
    public Activity activity;

    // 广告位 ID
    public String placementId;

    // 插入广告视图的容器
    public ViewGroup container;

    // 回调通知处理器，确保与主线程通信
    public final Handler handler;

    // 消息类型
    private static final int MSG2_LOADED = 1;
    private static final int MSG2_ERROR = 2;
    private static final int MSG2_SHOW = 3;
    private static final int MSG2_CLICKED = 4;
    private static final int MSG2_DISMISSED = 5;

    /**
     * 构造方法，初始化广告配置、监听器、容器及事件处理逻辑。
     *
     * @param activity    当前 Activity 上下文
     * @param placementId 广告位 ID
     * @param listener    模板广告事件监听器
     * @param container   广告视图容器
     */
    public NativeExpressAdapter(Activity activity, String placementId, NativeExpressAdListener listener, ViewGroup container) {
        // 加载该广告位的配置（如有）
        configs = AdManager.getInstance().getAdConfigs(placementId, "NativeExpress");
        this.listener = listener;
        this.activity = activity;
        this.placementId = placementId;
        this.container = container;

        // 初始化 Handler，用于处理来自内部的异步消息
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG2_LOADED:
                        listener.onSjmAdLoaded();
                        // loading is true only while the group is the current loader, so show is
                        // called only on a group-loaded ad.
                        if (loading) {
                            loader.show();
                        }
                        break;
                    case MSG2_ERROR:
                        // 聚合加载失败，回退到默认实现
                        loading = false;
                        loader = new ad.wrapper.NativeExpressAd2(activity, placementId, listener, container);
                        if (adView != null) {
                            loader.setAdListener(adView); // 若之前有设置 AdSize，则恢复
                        }
                        // Uses the current loadOnly, which may differ from the value the group was
                        // given if it changed after release.
                        loader.setMuted(loadOnly);
                        loader.load(); // 开始加载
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
                // Returning false also runs the Handler's default handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    /**
     * 通过 Handler 发送消息的辅助方法。
     *
     * @param handler 当前 Handler 实例
     * @param what    消息标识
     * @param obj     消息附加对象
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        // A null handler is ignored, and any Throwable from posting is swallowed.
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 初始化广告加载器。
     * 如果存在广告配置，使用聚合加载器；否则使用默认实现。
     */
    public final void initLoader() {
        if (configs != null) {
            // Set before the group is built, so a load that completes later is shown by the
            // handler.
            loading = true;
            loader = new NativeExpressAdGroup(activity, placementId, new NativeExpressAdListener() {
                @Override
                public void onSjmAdLoaded() {
                    sendMessage(handler, MSG2_LOADED, null);
                }

                @Override
                public void onSjmAdError(AdError2 error) {
                    Log.e("test", "bderror");
                    // The AdError2 is dropped. The handler only learns that the group failed and
                    // builds the fallback on the main thread.
                    sendMessage(handler, MSG2_ERROR, null);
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
            }, container);
        } else {
            // 无广告配置时，使用默认实现
            loading = false;
            loader = new ad.wrapper.NativeExpressAd2(activity, placementId, listener, container);
        }
    }

    /**
     * 初始化加载器并开始加载广告。
     */
    @Override
    public void release() {
        // Every call rebuilds the loader, discarding any earlier one together with its pending
        // load.
        initLoader();
        if (loader != null) {
            loader.setMuted(loadOnly);
        }
        // The size is applied only if bindData ran first; otherwise the loader keeps its own
        // default.
        if (loader != null && adView != null) {
            loader.setAdListener(adView);
        }
        if (loader != null) {
            loader.load(); // 开始加载广告
        }
    }

    /**
     * 设置尺寸参数。
     *
     * @param adSize 广告尺寸封装类
     */
    @Override
    public void bindData(AdSize2 adSize) {
        // Only stored. It reaches a loader at the next release, or at a fallback created after
        // this call.
        this.adView = adSize;
    }
}
