/*
 * Flutter plugin whose attach and detach callbacks do nothing, so it registers nothing with the
 * engine.
 */
package flutter.plugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterPluginImpl implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }
}
