package app.registry;

import app.hooks.ActionHandler;
import app.hooks.BrowserHook;
import app.hooks.LaunchHook;

/**
 * Where the host plugs in its own action handler, browser hook and launch hook. A slot the host
 * left empty reads null, and the holders then use the defaults.
 */
public final class HandlerRegistry {
    public static ActionHandler actionHandler;
    public static BrowserHook browserHook;
    public static LaunchHook launchHook;

    private HandlerRegistry() {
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
