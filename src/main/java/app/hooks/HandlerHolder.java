package app.hooks;

import app.registry.HandlerRegistry;

public abstract class HandlerHolder {

    /**
     * Read once at class load and may be null; getHandler fills it in lazily.
     */
    public static ActionHandler handler = HandlerRegistry.getActionHandler();

    // Falls back to the default handler when the registry provides none.
    public static ActionHandler getHandler() {
        if (handler == null) {
            handler = ActionHandler.defaultHandler;
        }
        return handler;
    }
}
