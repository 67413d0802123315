// Stands in for the host runtime bridge: the host page that sent the user here (none when the
// app is started on its own), and the host's purchase entry, which buys nothing here.
package app.platform.core.runtime.bridge;

public final class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public String referer = "";

    public static AppRuntime getRuntime() {
        return INSTANCE;
    }

    public String getReferer() {
        return referer;
    }

    public static void startPurchase() {
    }
}
