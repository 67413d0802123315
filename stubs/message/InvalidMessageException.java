// Stands in for the protobuf-lite runtime's message exception (renamed): malformed input or a
// message missing required fields.
package message;

/**
 * This is unchecked here; protobuf's exception is an IOException.
 */
public class InvalidMessageException extends RuntimeException {
    public InvalidMessageException(String detail) {
        super(detail);
    }

    public static InvalidMessageException newUninitializedMessageException(Object message) {
        return new InvalidMessageException("Message missing required fields: " + message);
    }
}
