// Stand-in for the Flutter engine's StandardMessageCodec: arguments pass as plain Java objects.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
