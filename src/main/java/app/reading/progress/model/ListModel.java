/*
 * Holds a book's chapter list as a protobuf-style message: three optional scalar fields tracked in
 * bitField0 and a repeated field of LevelModel messages. The parsing constructor reads tags until
 * it gets 0, decodes each field-4 entry with LevelModel.PARSER and stores the entries as an
 * unmodifiable list. toByteArray writes the scalar fields that are set, then every item, encoding
 * each one through LevelModel.toByteArray.
 */
package app.reading.progress.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import message.MessageOutput;
import proto.model.ListModelBuilder;
import proto.model.ListModelParser;

/**
 * A book's chapter list: key (1), value (2), mode (3) and items (4, LevelModel).
 * Presence bits: 1 key, 2 value, 4 mode.
 */
public final class ListModel {
    public static final ListModel DEFAULT_INSTANCE = new ListModel();
    public static final MessageFactory PARSER = new ListModelParser();

    public int bitField0;
    /** -1 until checked, then 1: every field this message requires is present. */
    public byte memoizedIsInitialized = -1;
    public Object key = "";
    public Object value = "";
    public GroupType mode = GroupType.ORGANIZED_REMOTE;
    /**
     * Shared empty list until parsing or setItems supplies one. Items have no presence bit, so the
     * list's size alone decides how many are written.
     */
    public List items = Collections.emptyList();

    private ListModel() {
    }

    public ListModel(ListModelBuilder builder, Object unused) {
    }

    public ListModel(MessageInput input, ExtensionRegistry registry, Object unused) {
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
                    GroupType type = GroupType.forNumber(input.readEnum());
                    if (type != null) {
                        bitField0 |= 4;
                        mode = type;
                    }
                    break;
                case 34:
                    if (list == null) {
                        list = new ArrayList();
                    }
                    // Tag 34 is field 4 length-delimited. Each occurrence adds one entry, so the
                    // entries keep their order on the wire.
                    list.add(input.readMessage(LevelModel.PARSER, registry));
                    break;
                default:
                    input.skipField(tag);
            }
        }
        if (list != null) {
            // Read-only from here on; changing the items means passing a new list to setItems.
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

    public static Object getKey(ListModel model) {
        return model.key;
    }

    public static Object getValue(ListModel model) {
        return model.value;
    }

    public static List getItems(ListModel model) {
        return model.items;
    }

    public static void setKey(ListModel model, Object key) {
        model.key = key;
    }

    public static void setValue(ListModel model, Object value) {
        model.value = value;
    }

    public static void setMode(ListModel model, GroupType mode) {
        model.mode = mode;
    }

    /**
     * Stored as given. toByteArray casts every element to LevelModel, so the list must hold only
     * LevelModel objects.
     */
    public static void setItems(ListModel model, List items) {
        model.items = items;
    }

    public static void setBitField(ListModel model, int bitField) {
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
        // Written after the scalar fields as one field-4 record per item, so two items give two
        // length-delimited records in list order.
        for (Object item : items) {
            out.writeMessage(4, ((LevelModel) item).toByteArray());
        }
        return out.toByteArray();
    }
}
