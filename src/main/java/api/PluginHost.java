package api;

/** The host's plugin bridge, set by the host when it offers one: calls a plugin method by name. */
public abstract class PluginHost {
    /**
     * This is null until the host sets it, so check it before calling invoke.
     */
    public static PluginHost instance;

    public abstract Object invoke(String method, Object... args);
}
