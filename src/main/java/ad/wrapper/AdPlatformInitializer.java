/*
 * Static helpers that start the ad SDKs for the app from the platform list held by the AdManager
 * singleton. getExecutor builds one shared thread pool the first time it is called. The three
 * init-by-config methods walk that JSON array, and for each entry whose "platform" string matches,
 * they build an initializer from that entry's own JSON object. A bad entry or a failing
 * initializer is caught and skipped, so later entries still run. initWithListener and
 * initWithUnits only do work in the app's main process: they run OAID setup if they can, then hand
 * off to InitManager.
 */
package ad.wrapper;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads2.AdManager;
import app.ads.ks.KsSdkInitAdapter;
import klevinads.KlevinInitializer;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.core.oaidhelper.OaidHelper;
import sdk.config.AppInfo;
import sdk.config.InitManager;
import sig.SigAdapter;

/**
 * 广告平台 SDK 初始化助手类。
 */
public abstract class AdPlatformInitializer {

    /**
     * Stays null until getExecutor first runs; once set, getExecutor returns whatever instance is
     * stored here.
     */
    public static Executor executor;

    /**
     * 获取或初始化线程池。
     *
     * @return 线程池实例
     */
    public static Executor getExecutor() {
        // The pool is built only on the first call; later calls reuse the same instance.
        if (executor == null) {
            // 使用 LinkedBlockingQueue 构造函数指定容量为 80
            // 核心线程数 60，最大线程数 80，队列容量 80
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(80);
            // New tasks start fresh threads until 60 exist, then wait in the queue of up to 80,
            // and only a full queue adds extra threads up to 80. Worked load: 60 running + 80
            // queued + 20 extra = 160 tasks, so a 161st task in flight is rejected. Only the 20
            // extra threads time out after 10 idle seconds.
            executor = new ThreadPoolExecutor(
                60,                             // 核心线程数
                80,                             // 最大线程数
                10,                             // 空闲线程存活时间
                java.util.concurrent.TimeUnit.SECONDS,  // 时间单位
                queue                           // 工作队列（容量80）
                // 使用默认拒绝策略：抛出 RejectedExecutionException
            );
        }
        return executor;
    }

    /**
     * 使用指定 appId 初始化平台 SDK。
     *
     * @param context 应用上下文
     * @param appId   应用 ID 参数
     */
    public static void initWithAppId(Context context, String appId) {
        // With no platform list loaded yet, appId is ignored and nothing starts.
        if (AdManager.getInstance().getPlatforms() == null) return;

        // Any exception from the adapter is swallowed, so the caller gets no signal of failure.
        try {
            new KsSdkInitAdapter(context, null).initWithAppId(appId);
        } catch (Exception e) {
        }
    }

    /**
     * 使用 SjmSdk.InitListener 初始化 SDK。
     *
     * @param context  应用上下文
     * @param appId    应用 ID
     * @param listener 初始化监听器
     */
    public static void initWithListener(Context context, String appId, SjmSdk.InitListener listener) {
        // Units are passed as null, which InitManager receives unchanged.
        initWithUnits(context, appId, null, listener);
    }

    /**
     * 使用指定广告单元初始化 SDK，仅在主进程中执行。
     *
     * @param context  应用上下文
     * @param appId    应用 ID
     * @param units    广告单元 ID 列表
     * @param listener 初始化监听器
     */
    public static void initWithUnits(Context context, String appId, String[] units, SjmSdk.InitListener listener) {
        String processName = AppInfo.getProcessName(context);
        // Compares the current process with the application's main process name; in any other
        // process it logs and returns without calling InitManager or the listener.
        if (!processName.equals(context.getApplicationInfo().processName)) {
            Log.w("SjmSdkApi", "ignore init on process: " + processName);
            return;
        }

        try {
            // Catches Throwable rather than Exception, so even an Error from OAID setup does not
            // stop the InitManager call below.
            OaidHelper.init(context);
        } catch (Throwable tr) {

        }

        InitManager.getInstance().init(context, appId, units, listener);
    }

    /**
     * 按平台配置初始化对应的 SDK。
     *
     * @param context 应用上下文
     */
    public static void initAllPlatforms(Context context) {
        JSONArray platforms = AdManager.getInstance().getPlatforms();
        if (platforms == null) return;

        // Each entry has its own try, so getString throwing on a missing "platform" key, or a
        // non-object entry, skips only that entry.
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject config = platforms.getJSONObject(i);

                String platform = config.getString("platform");
                // Every matching entry gets its own adapter, so two matching entries start initSdk
                // twice with different configs.
                if ("".equals(platform)) {
                    new KsSdkInitAdapter(context, config).initSdk();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 按平台配置初始化 {@link SigAdapter}。
     *
     * @param context 应用上下文
     */
    public static void initSigSdk(Context context) {
        JSONArray platforms = AdManager.getInstance().getPlatforms();
        if (platforms == null) return;

        // Same walk and per-entry error handling as initAllPlatforms, but it builds SigAdapter and
        // calls init.
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject config = platforms.getJSONObject(i);

                String platform = config.getString("platform");
                if ("".equals(platform)) {
                    new SigAdapter(context, config).init();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 按平台配置初始化 {@link KlevinInitializer}。
     *
     * @param context 应用上下文
     */
    public static void initKlevinSdk(Context context) {
        JSONArray platforms = AdManager.getInstance().getPlatforms();
        if (platforms == null) return;

        // Same walk again, this time building KlevinInitializer for each matching entry.
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject config = platforms.getJSONObject(i);

                String platform = config.getString("platform");
                if ("".equals(platform)) {
                    new KlevinInitializer(context, config).init();
                }
            } catch (Exception e) {
            }
        }
    }
}
