// Stands in for the protobuf-lite runtime's extension registry (renamed): the app's messages have
// no extensions, so it carries nothing.
package message;

public final class ExtensionRegistry {
    static final ExtensionRegistry EMPTY = new ExtensionRegistry();
}
