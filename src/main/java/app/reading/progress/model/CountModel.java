/*
 * Holds a six-field message, parsed from protobuf wire input by tag and written back with
 * toByteArray. bitField0 records which fields are present: parsing sets a bit for each field it
 * reads, and only fields whose bit is set are written. The static setters change a value without
 * touching the bits. A caller building a message must also pass the matching mask to setBitField,
 * or the value is left out of the output.
 */
package app.reading.progress.model;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import message.MessageOutput;
import proto.model.CountModelBuilder;
import proto.model.CountModelParser;

/**
 * A chapter: key (1), value (2), extra (3), mode (4), label (5) and count (6).
 * Presence bits: 1 key, 2 value, 4 extra, 8 mode, 16 label, 32 count.
 */
public final class CountModel {
    /**
     * A shared message with every field at its default and no presence bits set.
     */
    public static final CountModel DEFAULT_INSTANCE = new CountModel();
    public static final MessageFactory PARSER = new CountModelParser();

    public int bitField0;
    /** -1 until checked, then 1: every field this message requires is present. */
    public byte memoizedIsInitialized = -1;
    public Object key = "";
    public Object value = "";
    public Object extra = "";
    public GroupType mode = GroupType.ORGANIZED_REMOTE;
    public Object label = "1";
    public int count;

    private CountModel() {
    }

    public CountModel(CountModelBuilder builder, Object unused) {
    }

    public CountModel(MessageInput input, ExtensionRegistry registry, Object unused) {
        // Each tag is the field number shifted left by three plus the wire type; readTag returning
        // 0 marks the end of input.
        for (int tag; (tag = input.readTag()) != 0; ) {
            switch (tag) {
                // 10 is field 1 with wire type 2 (length-delimited); likewise 18, 26 and 42 are
                // fields 2, 3 and 5.
                case 10:
                    bitField0 |= 1;
                    key = input.readString();
                    break;
                case 18:
                    bitField0 |= 2;
                    value = input.readString();
                    break;
                case 26:
                    bitField0 |= 4;
                    extra = input.readString();
                    break;
                // 32 is field 4 as a varint (4 << 3 | 0), and 48 is field 6 the same way.
                case 32:
                    GroupType type = GroupType.forNumber(input.readEnum());
                    // An enum number this code does not know, such as 9, gives null, so mode keeps
                    // its value and bit 8 stays clear.
                    if (type != null) {
                        bitField0 |= 8;
                        mode = type;
                    }
                    break;
                case 42:
                    bitField0 |= 16;
                    label = input.readString();
                    break;
                case 48:
                    bitField0 |= 32;
                    count = input.readInt32();
                    break;
                default:
                    // Unknown tags are skipped rather than rejected, so input with extra fields
                    // still parses.
                    input.skipField(tag);
            }
        }
    }

    public boolean hasKey() {
        return (bitField0 & 1) == 1;
    }

    public boolean hasValue() {
        return (bitField0 & 2) == 2;
    }

    public boolean hasExtra() {
        return (bitField0 & 4) == 4;
    }

    public boolean hasMode() {
        return (bitField0 & 8) == 8;
    }

    public int getCount() {
        return count;
    }

    public static Object getKey(CountModel model) {
        return model.key;
    }

    public static Object getValue(CountModel model) {
        return model.value;
    }

    public static Object getExtra(CountModel model) {
        return model.extra;
    }

    public static Object getLabel(CountModel model) {
        return model.label;
    }

    public static void setKey(CountModel model, Object key) {
        model.key = key;
    }

    public static void setValue(CountModel model, Object value) {
        model.value = value;
    }

    public static void setExtra(CountModel model, Object extra) {
        model.extra = extra;
    }

    public static void setMode(CountModel model, GroupType mode) {
        model.mode = mode;
    }

    public static void setLabel(CountModel model, Object label) {
        model.label = label;
    }

    public static void setCount(CountModel model, int count) {
        model.count = count;
    }

    public static void setBitField(CountModel model, int bitField) {
        // Replaces the whole mask: passing 3 marks key and value present and clears every other
        // bit.
        model.bitField0 = bitField;
    }

    /** The message in the protobuf wire format; fields not set are left out. */
    public byte[] toByteArray() {
        MessageOutput out = new MessageOutput();
        if ((bitField0 & 1) != 0) {
            out.writeString(1, key);
        }
        if ((bitField0 & 2) != 0) {
            out.writeString(2, value);
        }
        if ((bitField0 & 4) != 0) {
            out.writeString(3, extra);
        }
        if ((bitField0 & 8) != 0) {
            // mode goes out as its ordinal, the same number that forNumber turns back into the
            // constant.
            out.writeInt32(4, mode.getNumber());
        }
        if ((bitField0 & 16) != 0) {
            out.writeString(5, label);
        }
        if ((bitField0 & 32) != 0) {
            out.writeInt32(6, count);
        }
        return out.toByteArray();
    }
}
