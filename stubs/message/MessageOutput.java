// Stands in for the protobuf-lite runtime's coded output (renamed): writes fields in the protobuf
// wire format (varints and length-delimited strings and messages).
package message;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class MessageOutput {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void writeVarint(long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void writeBytes(int field, byte[] bytes) {
        writeVarint(field << 3 | 2);
        writeVarint(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /** A varint field: an int32, an enum's number or a bool as 0 or 1. */
    public void writeInt32(int field, int value) {
        writeVarint(field << 3);
        writeVarint(value);
    }

    public void writeString(int field, Object value) {
        // A null value is written as the text "null" here; protobuf throws.
        writeBytes(field, String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    public void writeMessage(int field, byte[] message) {
        writeBytes(field, message);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
