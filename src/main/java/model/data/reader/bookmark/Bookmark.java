/*
 * Holds one bookmark and converts it to and from protocol buffer wire form. The reading
 * constructor reads tags until tag 0, storing each known field and setting its bit in bits.
 * toByteArray walks the same bits, so only fields that were read or flagged are written. The
 * static setters and getters give the builder and factory classes access to the fields, and
 * setBits has to be kept in step with the setters because a field whose bit is clear is not
 * written.
 */
package model.data.reader.bookmark;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import app.bookmark.BookmarkBuilder;
import app.bookmark.BookmarkFactory;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * One saved bookmark. Fields 1 to 7 on the wire: title (the date), text (the progress), author
 * (the chapter name), url (the page excerpt), note, position (the chapter index) and extra (the
 * place in the chapter, which is the bookmark's key). bits records which fields were set.
 */
public final class Bookmark {
    /**
     * The shared empty bookmark has empty strings and bits 0, so its toByteArray gives no bytes.
     */
    public static final Bookmark DEFAULT_INSTANCE = new Bookmark();
    public static final MessageFactory PARSER = new BookmarkFactory();

    public int bits;
    public Object title = "";
    public Object text = "";
    public Object author = "";
    public Object url = "";
    public Object note = "";
    public int position;
    public Object extra = "";
    /** -1 until checked, then 1 for a valid message. */
    public byte state = -1;

    private Bookmark() {
    }

    public Bookmark(BookmarkBuilder builder, Object unused) {
    }

    public Bookmark(MessageInput input, ExtensionRegistry registry, Object unused) {
        boolean done = false;
        while (!done) {
            // A tag packs the field number and wire type as field << 3 | type. For example, 10 is
            // field 1 length-delimited and 48 is field 6 varint.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 ends the message.
                    done = true;
                    break;
                case 10:
                    bits |= 1;
                    title = input.readString();
                    break;
                case 18:
                    bits |= 2;
                    text = input.readString();
                    break;
                case 26:
                    bits |= 4;
                    author = input.readString();
                    break;
                case 34:
                    bits |= 8;
                    url = input.readString();
                    break;
                case 42:
                    bits |= 16;
                    note = input.readString();
                    break;
                case 48:
                    bits |= 32;
                    position = input.readInt32();
                    break;
                case 58:
                    bits |= 64;
                    extra = input.readString();
                    break;
                default:
                    // Unknown tags are skipped and not kept, so writing this bookmark back drops
                    // them.
                    input.skipField(tag);
            }
        }
    }

    public static BookmarkBuilder newBuilder() {
        return BookmarkBuilder.create();
    }

    public String getKey() {
        // String.valueOf turns a non-String extra into its text and a null one into "null".
        return String.valueOf(extra);
    }

    public static void setTitle(Bookmark b, Object v) { b.title = v; }
    public static void setText(Bookmark b, Object v) { b.text = v; }
    public static void setAuthor(Bookmark b, Object v) { b.author = v; }
    public static void setUrl(Bookmark b, Object v) { b.url = v; }
    public static void setNote(Bookmark b, Object v) { b.note = v; }
    public static void setPosition(Bookmark b, int v) { b.position = v; }
    public static void setExtra(Bookmark b, Object v) { b.extra = v; }
    public static void setBits(Bookmark b, int v) { b.bits = v; }

    public static Object getTitle(Bookmark b) { return b.title; }
    public static Object getText(Bookmark b) { return b.text; }
    public static Object getAuthor(Bookmark b) { return b.author; }
    public static Object getUrl(Bookmark b) { return b.url; }
    public static Object getNote(Bookmark b) { return b.note; }
    public static Object getExtra(Bookmark b) { return b.extra; }

    /**
     * Writes the set fields in protocol buffer wire form.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The five string fields take bits 1, 2, 4, 8 and 16 in order, so bit i maps to field i+1.
        // For example, bits = 5 writes title as field 1 and author as field 3.
        Object[] strings = {title, text, author, url, note};
        for (int i = 0; i < strings.length; i++) {
            if ((bits & (1 << i)) != 0) {
                writeString(out, i + 1, strings[i]);
            }
        }
        if ((bits & 32) != 0) {
            // 48 is the key of field 6 as a varint: 6 << 3 | 0.
            writeVarint(out, 48);
            writeVarint(out, position);
        }
        if ((bits & 64) != 0) {
            writeString(out, 7, extra);
        }
        return out.toByteArray();
    }

    static void writeString(ByteArrayOutputStream out, int field, Object value) {
        writeBytes(out, field, String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    static void writeBytes(ByteArrayOutputStream out, int field, byte[] bytes) {
        // The key is field << 3 | 2, then comes the byte length. For example, field 7 gives key
        // 58, which matches what the reading constructor expects.
        writeVarint(out, (field << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Negative ints take ten bytes, as in the wire format.
     */
    static void writeVarint(ByteArrayOutputStream out, long value) {
        // Emits 7 bits at a time, low group first, with the high bit set on every byte but the
        // last. For example, 300 becomes 0xAC 0x02. The unsigned shift makes a sign-extended value
        // reach zero and end the loop.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
