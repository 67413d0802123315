// Stands in for the protobuf-lite runtime's message builder base (renamed).
package message;

public abstract class MessageBuilder implements Cloneable {
    @Override
    public abstract Object clone();
}
