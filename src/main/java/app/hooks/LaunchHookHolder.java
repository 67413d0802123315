package app.hooks;

import app.registry.HandlerRegistry;

public abstract class LaunchHookHolder {

    /**
     * Read once at class load and may be null; getHook fills it in lazily.
     */
    public static LaunchHook hook = HandlerRegistry.getLaunchHook();

    // Falls back to the default hook when the registry provides none.
    public static LaunchHook getHook() {
        if (hook == null) {
            hook = LaunchHook.defaultHook;
        }
        return hook;
    }
}
