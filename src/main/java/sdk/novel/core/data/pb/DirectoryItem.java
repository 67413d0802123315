/*
 * Parses and writes one chapter entry of a book directory using BookDirectory's encoding helpers.
 * BookDirectory's parser builds items through this parser, and its writeTo nests each item's
 * toByteArray as field 9.
 */
package sdk.novel.core.data.pb;

import java.io.ByteArrayOutputStream;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * One chapter of a saved book directory. String fields hold a String (or a LazyString); on the
 * wire: cid 1, title 2, offsetStart 3, offsetEnd 4, datapath 5, updateTime 6, publicStatus 7,
 * sourceUrl 8, purchase 9, contentPath 10, payStatus 11.
 */
public final class DirectoryItem {
    public static final MessageFactory parser = new MessageFactory() {
        @Override
        public Object parse(MessageInput input, ExtensionRegistry registry) {
            return new DirectoryItem(input, registry, null);
        }
    };

    /**
     * String fields start empty, so text sees no null unless one is set to null.
     */
    public Object cid = "";
    public Object title = "";
    public int offsetStart;
    public int offsetEnd;
    public Object datapath = "";
    public long updateTime;
    public int publicStatus;
    public Object sourceUrl = "";
    public Object purchase = "";
    public Object contentPath = "";
    public int payStatus;

    public DirectoryItem() {
    }

    /**
     * Reads tags until a zero tag and fills fields by their number; a field that is absent keeps
     * its default of an empty string or zero.
     */
    public DirectoryItem(MessageInput input, ExtensionRegistry registry, Object unused) {
        for (int tag; (tag = input.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 1: cid = input.readString(); break;
                case 2: title = input.readString(); break;
                case 3: offsetStart = input.readInt32(); break;
                case 4: offsetEnd = input.readInt32(); break;
                case 5: datapath = input.readString(); break;
                // updateTime is the one 64-bit field: it is read with readInt64 and written from a
                // long.
                case 6: updateTime = input.readInt64(); break;
                case 7: publicStatus = input.readInt32(); break;
                case 8: sourceUrl = input.readString(); break;
                case 9: purchase = input.readString(); break;
                case 10: contentPath = input.readString(); break;
                case 11: payStatus = input.readInt32(); break;
                default: input.skipField(tag);
            }
        }
    }

    /**
     * Returns the id as a String, decoding a LazyString as UTF-8 and turning anything else into
     * text with String.valueOf.
     */
    public String getCid() {
        return BookDirectory.text(cid);
    }

    /**
     * Writes all eleven fields in field order, defaults included, with no outer key or length;
     * BookDirectory adds those when it nests the bytes.
     */
    byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BookDirectory.writeString(out, 1, cid);
        BookDirectory.writeString(out, 2, title);
        BookDirectory.writeInt(out, 3, offsetStart);
        BookDirectory.writeInt(out, 4, offsetEnd);
        BookDirectory.writeString(out, 5, datapath);
        BookDirectory.writeInt(out, 6, updateTime);
        BookDirectory.writeInt(out, 7, publicStatus);
        BookDirectory.writeString(out, 8, sourceUrl);
        BookDirectory.writeString(out, 9, purchase);
        BookDirectory.writeString(out, 10, contentPath);
        BookDirectory.writeInt(out, 11, payStatus);
        return out.toByteArray();
    }
}
