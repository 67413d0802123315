// Stands in for the host bridge's upgrade handler: the host's app upgrade; none without a host.
package host.bridge.core.runtime;

public final class AppRuntime {
    private AppRuntime() {
    }

    public static Object getUpgradeHandler() {
        return null;
    }
}
