package message;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one message of a given type; subclasses build the message from a MessageInput.
 */
public abstract class MessageFactory {

    public abstract Object parse(MessageInput input, ExtensionRegistry registry) throws IOException;

    /**
     * Reads the whole stream as one message.
     */
    public Object parseFrom(InputStream stream) throws IOException {
        return parse(MessageInput.newInstance(stream), ExtensionRegistry.getEmptyRegistry());
    }
}
