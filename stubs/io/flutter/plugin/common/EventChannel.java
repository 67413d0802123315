// Stand-in for the Flutter engine's EventChannel: registers its stream handler with the messenger.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public interface EventSink {
        void success(Object event);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        // Flutter wraps the handler; here the StreamHandler itself is registered.
        messenger.setMessageHandler(name, handler);
    }
}
