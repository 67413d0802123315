package pay.handler;

/**
 * A request to load the pay plug-in for a JS bridge.
 */
public interface PluginLoadCallback extends PayRequestCallback {
}
