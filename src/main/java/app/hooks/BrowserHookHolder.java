package app.hooks;

import app.registry.HandlerRegistry;

public abstract class BrowserHookHolder {

    /**
     * Read once at class load and may be null; getHook fills it in lazily.
     */
    public static BrowserHook hook = HandlerRegistry.getBrowserHook();

    // Falls back to the default hook when the registry provides none.
    public static BrowserHook getHook() {
        if (hook == null) {
            hook = BrowserHook.defaultHook;
        }
        return hook;
    }
}
