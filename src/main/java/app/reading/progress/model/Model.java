/*
 * Holds a book as a protobuf-style message: four optional scalar fields tracked in bitField0 and a
 * repeated field of CountModel messages. The parsing constructor reads tags until it gets 0, sets
 * a presence bit for each scalar it stores and collects the field-5 entries into an unmodifiable
 * list. toByteArray writes the scalars whose bits are set, then every item. The static setters
 * leave the mask alone, so setBitField decides which scalars are written.
 */
package app.reading.progress.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import message.MessageOutput;
import proto.model.ModelBuilder;
import proto.model.ModelBuilderParser;

/**
 * A book: key (1), value (2), mode (3), enabled (4) and its chapters as items (5, CountModel).
 * Presence bits: 1 key, 2 value, 4 mode, 8 enabled.
 */
public final class Model {
    public static final Model DEFAULT_INSTANCE = new Model();
    public static final MessageFactory PARSER = new ModelBuilderParser();

    public int bitField0;
    /** -1 until checked, then 1: every field this message requires is present. */
    public byte memoizedIsInitialized = -1;
    public Object key = "";
    public Object value = "";
    public GroupType mode = GroupType.ORGANIZED_REMOTE;
    /**
     * Tracked by bit 8. isEnabled gives false both when the field is unset and when it was sent as
     * false, so only hasEnabled tells these two cases apart.
     */
    public boolean enabled;
    public List items = Collections.emptyList();

    private Model() {
    }

    public Model(ModelBuilder builder, Object unused) {
    }

    public Model(MessageInput input, ExtensionRegistry registry, Object unused) {
        // Created only when the first item arrives, so a message without items keeps the shared
        // empty list.
        List list = null;
        for (int tag; (tag = input.readTag()) != 0; ) {
            switch (tag) {
                case 10:
                    bitField0 |= 1;
                    key = input.readString();
                    break;
                case 18:
                    bitField0 |= 2;
                    value = input.readString();
                    break;
                case 24:
                    // An unknown enum number gives null, so mode keeps its default and bit 4 stays
                    // clear.
                    GroupType type = GroupType.forNumber(input.readEnum());
                    if (type != null) {
                        bitField0 |= 4;
                        mode = type;
                    }
                    break;
                case 32:
                    bitField0 |= 8;
                    // Tag 32 is field 4 as a varint, read as a boolean.
                    enabled = input.readBool();
                    break;
                case 42:
                    if (list == null) {
                        list = new ArrayList();
                    }
                    // Tag 42 is field 5 length-delimited. Each entry is decoded by
                    // CountModel.PARSER and appended in wire order.
                    list.add(input.readMessage(CountModel.PARSER, registry));
                    break;
                default:
                    input.skipField(tag);
            }
        }
        if (list != null) {
            // Read-only from here on; replacing the items goes through setItems.
            items = Collections.unmodifiableList(list);
        }
    }

    public boolean hasKey() {
        return (bitField0 & 1) == 1;
    }

    public boolean hasValue() {
        return (bitField0 & 2) == 2;
    }

    public boolean hasMode() {
        return (bitField0 & 4) == 4;
    }

    public boolean hasEnabled() {
        return (bitField0 & 8) == 8;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static Object getKey(Model model) {
        return model.key;
    }

    public static Object getValue(Model model) {
        return model.value;
    }

    public static List getItems(Model model) {
        return model.items;
    }

    public static void setKey(Model model, Object key) {
        model.key = key;
    }

    public static void setValue(Model model, Object value) {
        model.value = value;
    }

    public static void setMode(Model model, GroupType mode) {
        model.mode = mode;
    }

    public static void setEnabled(Model model, boolean enabled) {
        model.enabled = enabled;
    }

    /**
     * Stored as given; toByteArray casts each element to CountModel, so the list must hold only
     * CountModel objects.
     */
    public static void setItems(Model model, List items) {
        model.items = items;
    }

    public static void setBitField(Model model, int bitField) {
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
            out.writeInt32(3, mode.getNumber());
        }
        if ((bitField0 & 8) != 0) {
            // The boolean goes out as the varint 1 or 0 under field 4.
            out.writeInt32(4, enabled ? 1 : 0);
        }
        // One field-5 record per item, written after all scalar fields.
        for (Object item : items) {
            out.writeMessage(5, ((CountModel) item).toByteArray());
        }
        return out.toByteArray();
    }
}
