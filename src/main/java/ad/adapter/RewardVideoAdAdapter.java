/*
 * Adapts rewarded video ads for one placement. logEvent, showMessage, setState and the public
 * fields collect a user id, reward name, amount and extra. open builds the loader through
 * initLoader and passes these values to it before loadAd. With configs, a RewardVideoGroup loads,
 * and its load, show, click, close, video and reward events are posted to a main-thread Handler
 * that calls the listener. Reward-verify events carry two strings and a flag in a Bundle. A group
 * load or video error posts a task that swaps in a default ad.wrapper.RewardVideoAd2 with the same
 * settings; that loader, also used without configs, reports to the listener directly.
 */
package ad.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

import api.AdConfig;
import api.AdError2;
import ad.mediation.RewardVideoGroup;
import adapter.AdAdapter;
import ad.view.RewardVideoAd2;
import app.ads2.AdManager;

/**
 * 激励视频广告适配器
 * <p>
 * 该类作为广告适配层，存在广告位配置时使用聚合加载器，并向上层回调广告状态和行为。
 */
public class RewardVideoAdAdapter implements RewardVideoAd2 {

    // 默认用户标识
    public String userId = "defaultUserId";

    // 默认奖励名称
    public String rewardName = "默认奖励";

    // 默认奖励数量
    public int rewardAmount = 1;

    /**
     * Passed through setExtra in open and in the fallback. It is changed only by assigning this
     * field.
     */
    public String extra = "";

    // 上层广告回调监听器
    public AdConfig listener;

    // 实际使用的加载器（聚合加载器或默认实现）
    public AdAdapter loader;

    // 所属 Activity 上下文
    public Activity activity;

    // 广告位 ID
    public String placementId;

    // 广告位配置列表，若存在则使用聚合加载器
    public List configs;

    // 广告事件回调消息 Handler
    public final Handler handler;

    // 消息类型
    private static final int MSG2_LOADED = 1;
    private static final int MSG2_ERROR = 2;
    private static final int MSG2_SHOW = 3;
    private static final int MSG2_CLICKED = 4;
    private static final int MSG2_DISMISSED = 5;
    private static final int MSG2_VIDEO_COMPLETE = 6;
    private static final int MSG2_REWARD = 7;
    private static final int MSG2_REWARD_VERIFY = 8;
    private static final int MSG2_REWARD_VERIFY2 = 9;

    /**
     * Set by the constructor and passed to both the group and every default loader.
     */
    public boolean serverVerify = false;


    /**
     * 构造函数，初始化广告请求参数和监听器，并加载广告位配置
     *
     * @param activity       所属 Activity
     * @param placementId    广告位 ID
     * @param listener       激励视频回调事件监听器
     * @param isServerVerify 传给加载器的服务端校验标志
     */
    public RewardVideoAdAdapter(Activity activity, String placementId, AdConfig listener, boolean isServerVerify) {
        // 加载该广告位的配置（如果有）
        configs = AdManager.getInstance().getAdConfigs(placementId, "rewardVideo");
        this.listener = listener;
        this.placementId = placementId;
        this.activity = activity;
        this.serverVerify = isServerVerify;

        // 初始化主线程 Handler，用于接收来自内部广告对象的事件回调
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG2_LOADED:
                        // msg.obj holds the tradeId string that the group passed to its
                        // onSjmAdLoaded.
                        listener.onSjmAdLoaded((String) msg.obj);
                        break;
                    case MSG2_ERROR:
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
                    case MSG2_REWARD_VERIFY:
                        // The strings come from the Bundle built by sendTradeMessage. The issend
                        // flag is written for this message too but is not read here.
                        Bundle bundle = msg.getData();
                        String tradeId = bundle.getString("tradeid");
                        String tranId = bundle.getString("key");
                        listener.onSjmAdRewardVerify(tradeId, tranId);
                        break;
                    case MSG2_REWARD_VERIFY2:
                        Bundle bundle2 = msg.getData();
                        String tradeId2 = bundle2.getString("tradeid");
                        String tranId2 = bundle2.getString("key");
                        // The isSend value the group reported is carried in the Bundle under "issend".
                        listener.onSjmAdRewardVerifyResult(tradeId2, tranId2, bundle2.getBoolean("issend"));
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 辅助方法，用于发送 Handler 消息（简化封装）
     *
     * @param handler Handler 实例
     * @param what    消息类型
     * @param obj     附加对象
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        // A null handler is ignored, and any Throwable from posting is swallowed, so group
        // callbacks never throw back into the group.
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Two strings cannot share msg.obj, so they are placed in a Bundle under "tradeid" and "key",
     * with isSend under "issend".
     */
    public final void sendTradeMessage(Handler handler, int what, String tradeId, String key, boolean isSend) {
        if (handler != null) {
            try {
                // obtainMessage(what) leaves msg.obj null; all of the data travels in the Bundle
                // instead.
                Message msg = handler.obtainMessage(what);
                Bundle bundle = new Bundle();
                bundle.putString("tradeid", tradeId);
                bundle.putString("key", key);
                bundle.putBoolean("issend", isSend);
                msg.setData(bundle);
                // Any failure while building or sending is swallowed, just as in sendMessage.
                msg.sendToTarget();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 初始化广告加载器。
     * 若有配置项则使用聚合加载器，否则使用默认实现。
     */
    public final void initLoader() {
        // A non-null empty list still uses the group; only a null list selects the default loader.
        if (configs != null) {
            // 使用聚合加载器
            loader = new RewardVideoGroup(activity, placementId, new AdConfig() {
                @Override
                public void onSjmAdLoaded(String tradeId) {
                    // The tradeId rides in msg.obj and is cast back to String in the handler.
                    sendMessage(handler, MSG2_LOADED, tradeId);

                }

                @Override
                public void onSjmAdError(AdError2 error) {
                    // Only a log line runs on the callback thread; the loader swap is posted so it
                    // runs on the main thread.
                    Log.e("test", "bderror");
                    // 替换为默认实现，在主线程重新加载
                    handler.post(() -> {
                    // The fields are read when the posted task runs. For example, a setState(5)
                    // made after open but before the error gives the fallback an amount of 5.
                    loader = new ad.wrapper.RewardVideoAd2(activity, placementId, listener, serverVerify);
                    loader.setScene(userId);
                    loader.setAdCount(rewardAmount);
                    loader.setPosId(rewardName);
                    loader.setExtra(extra);
                    // The fallback is handed the caller's listener, so its events do not pass
                    // through the handler.
                    loader.loadAd();
                    });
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


                @Override
                public void onSjmAdRewardVerify(String tradeId, String key) {
                    // Passes true as the flag, which the MSG2_REWARD_VERIFY case does not read.
                    sendTradeMessage(handler, MSG2_REWARD_VERIFY, tradeId, key, true);
                }

                @Override
                public void onSjmAdRewardVerifyResult(String tradeId, String key, boolean isSend) {
                    sendTradeMessage(handler, MSG2_REWARD_VERIFY2, tradeId, key, isSend);
                }


                @Override
                public void onSjmAdVideoError(AdError2 error) {
                    // 替换为默认实现，在主线程重新加载
                    handler.post(() -> {
                    // Same replacement as for a load error, so a playback failure also restarts
                    // loading with the default loader.
                    loader = new ad.wrapper.RewardVideoAd2(activity, placementId, listener, serverVerify);
                    loader.setScene(userId);
                    loader.setAdCount(rewardAmount);
                    loader.setPosId(rewardName);
                    loader.setExtra(extra);
                    loader.loadAd();
                    });
                }

                // Cache notifications from the group are not forwarded to the listener.
                @Override
                public void onSjmAdVideoCached() {

                }

            }, serverVerify);
        } else {
            // 无配置项，使用默认实现
            loader = new ad.wrapper.RewardVideoAd2(activity, placementId, listener, serverVerify);
        }
    }

    /**
     * 启动并开始加载广告。
     * 初始化广告加载器并设置参数后执行广告请求流程。
     */
    @Override
    public void open() {
        // 初始化广告加载器
        initLoader();

        // 设置加载参数（用户标识、奖励数量、奖励名称、附加参数）
        if (loader != null) loader.setScene(userId);
        // Values set after this call reach only a loader built later by open or by the error
        // fallback.
        if (loader != null) loader.setAdCount(rewardAmount);
        if (loader != null) loader.setPosId(rewardName);
        if (loader != null) loader.setExtra(extra);

        // 启动广告加载流程
        if (loader != null) loader.loadAd();
    }

    /**
     * 调用加载器的 close 方法。
     */
    @Override
    public void close() {
        if (loader != null) {
            // Before open there is no loader, so the call does nothing.
            loader.close();
        }
    }

    /**
     * 设置奖励名称。
     *
     * @param eventName 奖励名称
     */
    @Override
    public void logEvent(String eventName) {
        // Only stored. It reaches a loader through setPosId at the next open or in a fallback.
        rewardName = eventName;
    }

    /**
     * 获取加载器返回的值，无加载器时返回 1。
     *
     * @return 加载器返回的值
     */
    @Override
    public int getCount() {
        // Returns 1 until open has built a loader. After a fallback, the value comes from the
        // default loader.
        return (loader != null) ? loader.getPriority() : 1;
    }

    /**
     * 设置用户唯一标识。
     *
     * @param userInfo 用户唯一标识
     */
    @Override
    public void showMessage(String userInfo) {
        // Only stored. It reaches a loader through setScene at the next open or in a fallback.
        this.userId = userInfo;
    }

    /**
     * 设置奖励数量。
     *
     * @param amount 奖励数量(默认情况1)
     */
    @Override
    public void setState(int amount) {
        // Only stored. It reaches a loader through setAdCount at the next open or in a fallback.
        rewardAmount = amount;
    }
}
