package app.registry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.hooks.ActionHandler;
import app.hooks.BrowserHook;
import app.hooks.LaunchHook;
import app.runtime2.AppRuntime;
import config.AppConfig;
import scheme.PageTracker;
import scheme.SchemeRequest;

/**
 * Where the host plugs in its own action handler, browser hook and launch hook. A slot the host
 * left empty reads null, and the holders then use the defaults. The router and the scheme
 * listener are called without a check, so they start as ones that do nothing.
 */
public final class HandlerRegistry {
    /**
     * This is read once when the class is initialized, so later changes to AppConfig.DEBUG are not
     * seen here.
     */
    public static final boolean DEBUG = AppConfig.DEBUG;

    /**
     * These three stay null until the host assigns them. The getters return them unchanged, so
     * callers must handle null.
     */
    public static ActionHandler actionHandler;
    public static BrowserHook browserHook;
    public static LaunchHook launchHook;
    public static Router router = new Router() {
        @Override
        public void flush() {
        }

        @Override
        public void dispatch(Activity activity, Intent intent) {
        }
    };
    public static SchemeListener listener = (context, request, tracker, action, params) -> { };

    /** Takes the intents that start or renew a web page; flush drops what it held from before. */
    public interface Router {
        void flush();

        void dispatch(Activity activity, Intent intent);
    }

    /** Told of each scheme action before it is handled. */
    public interface SchemeListener {
        void onSchemeAction(Context context, SchemeRequest request, PageTracker tracker, String action, HashMap params);
    }

    private HandlerRegistry() {
    }

    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    /**
     * Router starts as a no-op, but the field is public and can be replaced.
     */
    public static Router getRouter() {
        return router;
    }

    public static SchemeListener getListener() {
        return listener;
    }

    public static ActionHandler getActionHandler() {
        return actionHandler;
    }

    public static BrowserHook getBrowserHook() {
        return browserHook;
    }

    public static LaunchHook getLaunchHook() {
        return launchHook;
    }
}
