// Stands in for the host runtime's plug-in loader: the host loads its plug-ins here; this app
// runs without a host, so there is nothing to load.
package runtime;

public final class AppRuntime {
    private AppRuntime() {
    }

    public static void initPlugins() {
    }
}
