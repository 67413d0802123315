/*
 * Reads and writes a book directory by hand in protocol buffer encoding. The parser walks tags
 * until a zero tag, picks a field by its number and hands each item to DirectoryItem's parser.
 * writeTo builds the bytes in a buffer and then copies them out. String fields hold a String or a
 * LazyString, and text turns either into a String for writing. parseFrom and writeTo both close
 * the stream they are given.
 */
package sdk.novel.core.data.pb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import protoruntime.LazyString;

/**
 * A book's chapter directory as saved in its catalog file, in protocol buffer wire form: bookId 1,
 * bookTitle 2, status 3, bookType 4, optimized 5, free 6, freeText 7, updateTime 8, items 9.
 */
public final class BookDirectory {
    public static final MessageFactory parser = new MessageFactory() {
        @Override
        public Object parse(MessageInput input, ExtensionRegistry registry) {
            BookDirectory d = new BookDirectory();
            for (int tag; (tag = input.readTag()) != 0; ) {
                // tag >>> 3 drops the three wire-type bits, so tag 10 (field 1, type 2) picks
                // bookId. Unknown fields are skipped, and a field that repeats keeps its last
                // value, except items, which collect.
                switch (tag >>> 3) {
                    case 1: d.bookId = input.readString(); break;
                    case 2: d.bookTitle = input.readString(); break;
                    case 3: d.status = input.readInt32(); break;
                    case 4: d.bookType = input.readString(); break;
                    case 5: d.optimized = input.readBool(); break;
                    case 6: d.free = input.readInt32(); break;
                    case 7: d.freeText = input.readString(); break;
                    case 8: d.updateTime = input.readString(); break;
                    case 9: d.items.add((DirectoryItem) input.readMessage(DirectoryItem.parser, registry)); break;
                    default: input.skipField(tag);
                }
            }
            return d;
        }
    };

    public Object bookId = "";
    public Object bookTitle = "";
    public int status;
    public Object bookType = "";
    public boolean optimized;
    public int free;
    public Object freeText = "";
    public Object updateTime = "";
    public List<DirectoryItem> items = new ArrayList<>();

    public static BookDirectory parseFrom(InputStream in) throws IOException {
        try {
            return (BookDirectory) parser.parseFrom(in);
        } finally {
            in.close();
        }
    }

    /** Writes the message and closes the stream. */
    public void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        writeString(buf, 1, bookId);
        writeString(buf, 2, bookTitle);
        writeInt(buf, 3, status);
        writeString(buf, 4, bookType);
        // The boolean goes out as a varint 0 or 1, and every field is written, even at its
        // default.
        writeInt(buf, 5, optimized ? 1 : 0);
        writeInt(buf, 6, free);
        writeString(buf, 7, freeText);
        writeString(buf, 8, updateTime);
        for (DirectoryItem item : items) {
            writeBytes(buf, 9, item.toByteArray());
        }
        try {
            buf.writeTo(out);
        } finally {
            out.close();
        }
    }

    static String text(Object value) {
        return value instanceof LazyString ? ((LazyString) value).toStringUtf8() : String.valueOf(value);
    }

    static void writeString(ByteArrayOutputStream out, int field, Object value) {
        writeBytes(out, field, text(value).getBytes(StandardCharsets.UTF_8));
    }

    static void writeBytes(ByteArrayOutputStream out, int field, byte[] bytes) {
        // Wire type 2 writes the key, the byte length, then the bytes; field 9 with a 3-byte item
        // gives 0x4A, 0x03, then the bytes.
        writeVarint(out, (field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    static void writeInt(ByteArrayOutputStream out, int field, long value) {
        // Wire type 0 uses the bare shifted field number as its key. An int value widens to a
        // long, so a negative one takes ten bytes.
        writeVarint(out, field << 3);
        writeVarint(out, value);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        // Writes seven bits per byte, low bits first, with the high bit set while more bytes
        // follow: 300 becomes 0xAC, then 0x02.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
