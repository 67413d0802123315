/*
 * Holds one chapter entry as a protobuf-style message with five optional scalar fields, each
 * tracked by its own bit in bitField0. The parsing constructor reads tags from a MessageInput
 * until it gets tag 0, storing each field and setting its bit. toByteArray writes back only the
 * fields whose bits are set. The static setters change a value but never its bit, so code building
 * a message must also call setBitField, or the new values are not written.
 */
package app.reading.progress.model;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import message.MessageOutput;
import proto.model.LevelModelBuilder;
import proto.model.LevelModelParser;

/**
 * A chapter entry: level (1), size (2), key (3), value (4) and mode (5).
 * Presence bits: 1 level, 2 size, 4 key, 8 value, 16 mode.
 */
public final class LevelModel {
    public static final LevelModel DEFAULT_INSTANCE = new LevelModel();
    public static final MessageFactory PARSER = new LevelModelParser();

    /**
     * Presence mask read by the has-methods and toByteArray; only the parsing constructor and
     * setBitField change it.
     */
    public int bitField0;
    /** -1 until checked, then 1: every field this message requires is present. */
    public byte memoizedIsInitialized = -1;
    public int level;
    public int size;
    public Object key = "";
    public Object value = "";
    public GroupType mode = GroupType.ORGANIZED_REMOTE;

    private LevelModel() {
    }

    public LevelModel(LevelModelBuilder builder, Object unused) {
    }

    public LevelModel(MessageInput input, ExtensionRegistry registry, Object unused) {
        // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, and
        // 26 is field 3 length-delimited (3*8+2). When a field appears twice, the later value
        // overwrites the earlier one.
        for (int tag; (tag = input.readTag()) != 0; ) {
            switch (tag) {
                case 8:
                    bitField0 |= 1;
                    level = input.readInt32();
                    break;
                case 16:
                    bitField0 |= 2;
                    size = input.readInt32();
                    break;
                case 26:
                    bitField0 |= 4;
                    key = input.readString();
                    break;
                case 34:
                    bitField0 |= 8;
                    value = input.readString();
                    break;
                case 40:
                    // An enum number that GroupType does not know gives null, so mode keeps
                    // ORGANIZED_REMOTE and bit 16 stays clear.
                    GroupType type = GroupType.forNumber(input.readEnum());
                    if (type != null) {
                        bitField0 |= 16;
                        mode = type;
                    }
                    break;
                default:
                    // Tags of any other field are skipped and not stored, so toByteArray never
                    // writes them.
                    input.skipField(tag);
            }
        }
    }

    public boolean hasLevel() {
        return (bitField0 & 1) == 1;
    }

    public boolean hasSize() {
        return (bitField0 & 2) == 2;
    }

    public boolean hasKey() {
        return (bitField0 & 4) == 4;
    }

    public boolean hasValue() {
        return (bitField0 & 8) == 8;
    }

    public boolean hasMode() {
        return (bitField0 & 16) == 16;
    }

    public GroupType getMode() {
        return mode;
    }

    public static Object getKey(LevelModel model) {
        return model.key;
    }

    public static Object getValue(LevelModel model) {
        return model.value;
    }

    public static void setLevel(LevelModel model, int level) {
        model.level = level;
    }

    public static void setSize(LevelModel model, int size) {
        model.size = size;
    }

    public static void setKey(LevelModel model, Object key) {
        model.key = key;
    }

    public static void setValue(LevelModel model, Object value) {
        model.value = value;
    }

    public static void setMode(LevelModel model, GroupType mode) {
        model.mode = mode;
    }

    /**
     * Replaces the whole mask and is used together with the value setters: setBitField(m, 1 | 4)
     * makes toByteArray write level and key only, whatever the other fields hold.
     */
    public static void setBitField(LevelModel model, int bitField) {
        model.bitField0 = bitField;
    }

    /** The message in the protobuf wire format; fields not set are left out. */
    public byte[] toByteArray() {
        MessageOutput out = new MessageOutput();
        if ((bitField0 & 1) != 0) {
            out.writeInt32(1, level);
        }
        if ((bitField0 & 2) != 0) {
            out.writeInt32(2, size);
        }
        if ((bitField0 & 4) != 0) {
            out.writeString(3, key);
        }
        if ((bitField0 & 8) != 0) {
            out.writeString(4, value);
        }
        if ((bitField0 & 16) != 0) {
            // The enum goes out by its number as a varint under field 5, the form the parser's
            // readEnum takes back.
            out.writeInt32(5, mode.getNumber());
        }
        return out.toByteArray();
    }
}
