/*
 * Holds process-wide host helper instances in public volatile static fields. Each is created on
 * first use by a synchronized getter unless code has already assigned one. The event and mode
 * methods all go through the HostListener, a DefaultEventDispatcher by default. dispatchEvent
 * forwards data and setNightMode forwards both flags. isReady, isActive and isNightMode all return
 * the listener's isReady answer.
 */
package app.runtime;

import com.baidu.ubc.IUBCContext;
import com.baidu.ubc.IUBCExternalParamsContext;

import app.config.SdkCallbacks;
import events.dispatch.DefaultEventDispatcher;
import app.event.EventParams;
import hostapi.HostListener;

/**
 * Lazily created process-wide singletons for the host helpers.
 */
public abstract class NightModeHelper {

    /**
     * Fields may be set directly to replace the defaults; volatile makes such a write visible to
     * later reads on other threads.
     */
    public static volatile SdkCallbacks sdkConfig;

    public static volatile IUBCContext ubcContext;

    public static volatile IUBCExternalParamsContext ubcExternalParams;

    public static volatile IntentHandler intentHandler;

    public static volatile StatsHolder statsHolder;

    public static volatile LogSink logSink;

    public static volatile AppNameProvider appNameProvider;

    /**
     * Synchronized so two threads cannot each create an instance. An instance assigned beforehand
     * is returned instead of the default.
     */
    public static synchronized SdkCallbacks getHostSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new HostSdkConfig();
        }
        return sdkConfig;
    }

    public static synchronized IUBCContext getUbcContext() {
        if (ubcContext == null) {
            ubcContext = new UbcContextImpl();
        }
        return ubcContext;
    }

    public static synchronized IUBCExternalParamsContext getUbcExternalParams() {
        if (ubcExternalParams == null) {
            ubcExternalParams = new UbcExternalParams();
        }
        return ubcExternalParams;
    }

    public static synchronized IntentHandler getIntentHandler() {
        if (intentHandler == null) {
            intentHandler = new IntentHandler();
        }
        return intentHandler;
    }

    public static synchronized StatsHolder getStatsHolder() {
        if (statsHolder == null) {
            statsHolder = new StatsHolder();
        }
        return statsHolder;
    }

    public static synchronized LogSink getLogSink() {
        if (logSink == null) {
            logSink = new LogSink();
        }
        return logSink;
    }

    public static synchronized AppNameProvider getAppNameProvider() {
        if (appNameProvider == null) {
            appNameProvider = new AppNameProvider();
        }
        return appNameProvider;
    }

    public static volatile HostListener hostListener;

    public static synchronized HostListener getHostListener() {
        if (hostListener == null) {
            hostListener = new DefaultEventDispatcher();
        }
        return hostListener;
    }

    /**
     * Both overloads resolve the listener through getHostListener, so a default dispatcher is
     * created if none was set.
     */
    public static void dispatchEvent(Object data) {
        NightModeHelper.getHostListener().handleData(data);
    }

    public static void dispatchEvent(Object data, EventParams params) {
        NightModeHelper.getHostListener().handleDataWith(data, params);
    }

    public static boolean isReady() {
        return NightModeHelper.getHostListener().isReady();
    }

    /**
     * isActive and isNightMode hold no state of their own; each reports the listener's isReady
     * result.
     */
    public static boolean isActive() {
        return NightModeHelper.isReady();
    }

    public static boolean isNightMode() {
        return NightModeHelper.isReady();
    }

    /** Switches day/night for every listener; fromSystem is kept as the host's second flag. */
    public static void setNightMode(boolean nightMode, boolean fromSystem) {
        NightModeHelper.getHostListener().setFlags(nightMode, fromSystem);
    }
}
