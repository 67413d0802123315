// Stand-in for the Flutter engine's BinaryMessenger: a registry of channel handlers by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** handler is a MethodChannel.MethodCallHandler or an EventChannel.StreamHandler. */
    void setMessageHandler(String channel, Object handler);
}
