// Stands in for the protobuf-lite runtime's coded input (renamed): reads the protobuf wire format
// (varints, 64- and 32-bit values, length-delimited fields) from a stream.
package message;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MessageInput {
    private final InputStream in;
    /** Bytes still allowed by the enclosing length-delimited field, or -1 for the whole stream. */
    private long limit = -1;

    public MessageInput(InputStream in) {
        this.in = in;
    }

    private int readByte() {
        if (limit == 0) {
            throw new InvalidMessageException("Message truncated");
        }
        int b;
        try {
            b = in.read();
        } catch (IOException e) {
            throw new InvalidMessageException(e.toString());
        }
        if (b < 0) {
            throw new InvalidMessageException("Message truncated");
        }
        if (limit > 0) {
            limit--;
        }
        return b;
    }

    /** The next field's tag (field number << 3 | wire type), or 0 at the end of the message. */
    public int readTag() {
        if (limit == 0) {
            return 0;
        }
        if (limit < 0) {
            int b;
            try {
                b = in.read();
            } catch (IOException e) {
                throw new InvalidMessageException(e.toString());
            }
            if (b < 0) {
                return 0;
            }
            // A tag whose field number is 0, read from the data, is returned here as the end of
            // the message; protobuf rejects it as an invalid tag.
            return (int) readVarint(b);
        }
        return (int) readVarint(readByte());
    }

    private long readVarint(int first) {
        long result = first & 0x7f;
        int shift = 7;
        int b = first;
        while ((b & 0x80) != 0) {
            if (shift >= 64) {
                throw new InvalidMessageException("Malformed varint");
            }
            b = readByte();
            result |= (long) (b & 0x7f) << shift;
            shift += 7;
        }
        return result;
    }

    public long readInt64() {
        return readVarint(readByte());
    }

    public int readInt32() {
        return (int) readInt64();
    }

    public boolean readBool() {
        return readInt64() != 0;
    }

    public int readEnum() {
        return readInt32();
    }

    private byte[] readBytes() {
        int size = readInt32();
        if (size < 0) {
            throw new InvalidMessageException("Negative size");
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) readByte();
        }
        return bytes;
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** Reads an embedded message with its factory, within the field's length. */
    public Object readMessage(MessageFactory factory, ExtensionRegistry registry) {
        int size = readInt32();
        if (size < 0 || (limit >= 0 && size > limit)) {
            throw new InvalidMessageException("Message truncated");
        }
        long outer = limit;
        // No nesting depth is counted here, while protobuf stops at its recursion limit.
        limit = size;
        Object message = factory.parse(this, registry);
        if (limit != 0) {
            throw new InvalidMessageException("Embedded message not fully read");
        }
        limit = outer < 0 ? -1 : outer - size;
        return message;
    }

    /** Skips the field of the given tag. */
    public void skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readInt64();
                break;
            case 1:
                for (int i = 0; i < 8; i++) readByte();
                break;
            case 2:
                readBytes();
                break;
            case 5:
                for (int i = 0; i < 4; i++) readByte();
                break;
            // Groups, wire types 3 and 4, are rejected here; protobuf skips them.
            default:
                throw new InvalidMessageException("Unsupported wire type " + (tag & 7));
        }
    }
}
