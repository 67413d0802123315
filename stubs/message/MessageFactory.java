// Stands in for the protobuf-lite runtime's parser (renamed): each message's factory reads one
// message from a MessageInput; parse(InputStream) reads a whole stream as one message.
package message;

import java.io.IOException;
import java.io.InputStream;

public abstract class MessageFactory {

    public abstract Object parse(MessageInput input, ExtensionRegistry extensionRegistry);

    public Object parse(InputStream stream) throws IOException {
        try {
            return parse(new MessageInput(stream), ExtensionRegistry.EMPTY);
        } catch (InvalidMessageException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public Object parseFrom(InputStream stream) throws IOException {
        return parse(stream);
    }
}
