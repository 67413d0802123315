/*
 * Static state shared by the interaction layer: a concurrent cid cache, a refresh flag, the config
 * and a handler on the main looper that sendMessage creates if none is set. sendMessage marks the
 * layer active. release clears that flag and the cache and drops everything pending on the
 * handler, but keeps the handler and the config.
 */
package hudong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import hudongmodel.HudongConfig;

/**
 * The reader's interaction layer (comments, danmu, multi-role voice): its config, the chapters it
 * has data for, and the messages sent to its handler.
 */
public final class HudongManager {
    public static Map<String, Object> cidCache = new ConcurrentHashMap<>();
    public static boolean needRefresh;
    public static Handler handler;
    private static HudongConfig sConfig;
    private static boolean sActive;

    private HudongManager() {
    }

    public static void sendMessage(int what, Bundle data) {
        if (handler == null) {
            // Bound to the main looper, so a message sent from any thread is queued on the UI
            // thread.
            handler = new Handler(Looper.getMainLooper());
        }
        Message msg = Message.obtain(handler, what);
        msg.setData(data);
        sActive = true;
        handler.sendMessage(msg);
    }

    public static boolean isActive() {
        return sActive;
    }

    public static HudongConfig getConfig() {
        return sConfig;
    }

    public static void setConfig(HudongConfig config) {
        sConfig = config;
    }

    public static void release() {
        sActive = false;
        cidCache.clear();
        if (handler != null) {
            // A null token removes every pending message and callback, whatever its what value.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
