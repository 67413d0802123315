/*
 * Adapts banner ad loading for one placement. When AdManager returns configs for the placement, a
 * BannerAdProvider loads first and its callbacks are posted to a main-thread Handler. Without
 * configs, or after the provider reports an error, a BannerAdImpl loads directly with the caller's
 * listener. The container and refreshInterval are remembered so a fallback loader built later gets
 * the same values that were applied to the earlier one. loadAd, onStateChanged and setContainer
 * forward to whichever loader is current at the time of the call.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import api.AdError2;
import api.AdParams;
import ad.mediation.BannerAdProvider;
import ad.view.BannerAd;
import ad.wrapper.BannerAdImpl;
import ads2.BannerAdLoader;
import app.ads2.AdManager;

import java.util.List;

/**
 * 横幅广告适配器
 * <p>
 * 存在广告位配置时使用聚合加载器，聚合加载失败时回退到默认实现。
 * </p>
 */
public class BannerAdAdapter implements BannerAd {

    /** 广告回调监听器 */
    public AdParams listener;

    /** 当前使用的广告加载器 */
    public BannerAdLoader loader;

    /** 主线程消息处理器 */
    public final Handler handler;

    /** 消息类型 */
    private static final int MSG2_LOADED = 1;
    /**
     * The message types map provider callbacks onto handler cases; a provider error becomes
     * MSG2_ERROR with no payload.
     */
    private static final int MSG2_ERROR = 2;
    private static final int MSG2_SHOW = 3;
    private static final int MSG2_CLICKED = 4;
    private static final int MSG2_DISMISSED = 5;

    /** 横幅容器 */
    public ViewGroup container;

    /** 当前刷新间隔 */
    public int refreshInterval = 0;

    /** 当前广告位的配置列表，非空时使用聚合加载器 */
    public List configs;

    /**
     * 构造函数
     *
     * @param activity 当前 Activity
     * @param posId    广告位 ID
     * @param listener 广告监听器
     * @param container 视图容器
     */
    public BannerAdAdapter(Activity activity, String posId, AdParams listener, ViewGroup container) {
        // 获取广告位配置列表
        configs = AdManager.getInstance().getAdConfigs(posId,"BannerAD");
        this.listener = listener;

        // 初始化主线程 Handler
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the main thread for every message the provider posts, so listener
                // callbacks and the loader swap happen on the main thread.
                switch (msg.what) {
                    case MSG2_LOADED:
                        // 广告加载成功通知
                        listener.onSjmAdLoaded();
                        Log.d("test", "adapter.isLoadOnly="+isLoadOnly);
                        // isLoadOnly is true only while the provider built in the constructor is
                        // still the loader, so onLoadEnd is called on the provider and never on a
                        // fallback BannerAdImpl.
                        if (isLoadOnly == true) {
                            loader.onLoadEnd();
                        }
                        break;
                    case MSG2_ERROR:
                        // 聚合加载失败，回退到默认实现
                        isLoadOnly = false;
                        // Inside this callback the bare name container is the constructor
                        // argument, which shadows the field. When that argument was null, the
                        // fallback takes whatever setContainer stored in the field instead.
                        if (container == null) {
                            loader = new BannerAdImpl(activity, posId, listener);
                            loader.setContainer(BannerAdAdapter.this.container);
                        } else {
                            loader = new BannerAdImpl(activity, posId, listener, container);
                        }
                        // Re-applies the last interval passed to onStateChanged, which until now
                        // had only reached the provider.
                        loader.onStateChanged(refreshInterval);
                        // The fallback gets the caller's listener directly, so its events bypass
                        // this handler.
                        loader.loadAd();
                        break;
                    case MSG2_SHOW:
                        listener.onSjmAdShow();
                        break;
                    case MSG2_CLICKED:
                        listener.onSjmAdClicked();
                        break;
                    case MSG2_DISMISSED:
                        // 广告关闭
                        listener.onSjmAdClosed();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well; for a plain
                // Handler built with a callback it does nothing.
                return false;
            }
        });

        // 判断是否存在广告位配置
        if (configs != null) {
            // Set before the provider exists, so a load that completes later sees the flag and
            // calls onLoadEnd.
            isLoadOnly = true;

            // 创建带代理的 BannerAdProvider 实例，内部调用 sendMessage 方法
            if (container == null) {
                // Both branches build the same relaying listener; they differ only in whether the
                // constructor's container is passed on.
                loader = new BannerAdProvider(activity,posId, new AdParams() {
                    @Override
                    public void onSjmAdLoaded() {
                        sendMessage(handler, MSG2_LOADED, null);
                    }

                    @Override
                    public void onSjmAdError(AdError2 error) {
                        // The AdError2 is dropped, so the caller never sees this error; the
                        // handler reacts by loading the fallback.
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
                });
            } else {
                loader = new BannerAdProvider(activity,posId, new AdParams() {
                    @Override
                    public void onSjmAdLoaded() {
                        sendMessage(handler, MSG2_LOADED, null);
                    }

                    @Override
                    public void onSjmAdError(AdError2 error) {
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
                },container);
            }
        } else {
            isLoadOnly = false;
            // 无配置，直接使用默认实现
            if (container == null) {
                loader = new BannerAdImpl(activity, posId, listener);
            } else {
                loader = new BannerAdImpl(activity, posId, listener, container);
            }
        }
    }

    /**
     * 发送消息到主线程 Handler
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        // A null handler is ignored. Any Throwable thrown while posting is swallowed, so a
        // provider callback never fails on our side. The message is delivered later on the main
        // looper.
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        if (loader != null) {
            loader.loadAd();
        }
    }

    /**
     * 设置刷新间隔并同步给加载器
     *
     * @param refreshInterval 刷新间隔
     */
    @Override
    public void onStateChanged(int refreshInterval) {
        // Kept so that a fallback loader created on error can be given the same interval.
        this.refreshInterval = refreshInterval;
        if (loader != null) {
            loader.onStateChanged(refreshInterval);
        }
    }

    /**
     * The false initializer runs before the constructor body, so the value set in the constructor
     * is the one that holds.
     */
    public boolean isLoadOnly=false;
    /**
     * 设置广告视图容器
     *
     * @param adContainer 展示广告的容器
     */
    @Override
    public void setContainer(ViewGroup adContainer) {
        // Stored first, so a fallback created after a provider error can use this container when
        // none was given to the constructor.
        this.container = adContainer;
        if (loader != null) {
            loader.setContainer(adContainer);
        }
    }
}
