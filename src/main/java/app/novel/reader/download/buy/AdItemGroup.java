/*
 * Reads an ad item group from a tagged binary stream into public fields and records in bitField
 * which single fields arrived. It also keeps one shared default instance. The streaming
 * constructor fills the fields. The static getters and setters read and overwrite them without
 * changing presence, which only setBitField does. Text fields are typed Object and start as "", so
 * a field that never appears reads as "", 0 or false.
 */
package app.novel.reader.download.buy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.model.AdItemGroupBuilder;
import message.ExtensionRegistry;
import message.MessageInput;
import sdk.novel.core.data.pb.DirectoryItem;

/**
 * An ad item group message, laid out on the wire as a saved book directory: name (1),
 * description (2), count (3), title (4), enabled (5), level (6), summary (7), detail (8) and
 * items (9, DirectoryItem). Presence bits: 1 name, 2 description, 4 count, 8 title,
 * 0x10 enabled, 0x20 level, 0x40 summary, 0x80 detail (items has none).
 */
public final class AdItemGroup {
    /**
     * Built through the constructor that sets nothing, so every field keeps its declared default
     * and bitField stays 0.
     */
    public static final AdItemGroup defaultInstance = new AdItemGroup(null, null);

    public int bitField;
    public Object name = "";
    public Object description = "";
    public int count;
    public Object title = "";
    public boolean enabled;
    /**
     * Starts as the shared immutable empty list and is replaced only when the stream carries at
     * least one field 9 entry or when setItems is called.
     */
    public List items = Collections.emptyList();
    public int level;
    public Object summary = "";
    public Object detail = "";

    public AdItemGroup(AdItemGroupBuilder builder, Object unused) {
    }

    public AdItemGroup(MessageInput input, ExtensionRegistry registry, Object unused) {
        List list = null;
        // A tag of 0 ends the loop. Each tag is the field number times eight plus the wire type.
        // For example, 10 is field 1 length-delimited (1*8+2), 24 is field 3 as a varint (3*8+0)
        // and 74 is field 9 length-delimited (9*8+2).
        for (int tag; (tag = input.readTag()) != 0; ) {
            switch (tag) {
                case 10:
                    // If a tag repeats, the later value overwrites the earlier one and the bit is
                    // set again.
                    bitField |= 1;
                    name = input.readString();
                    break;
                case 18:
                    bitField |= 2;
                    description = input.readString();
                    break;
                case 24:
                    bitField |= 4;
                    count = input.readInt32();
                    break;
                case 34:
                    bitField |= 8;
                    title = input.readString();
                    break;
                case 40:
                    bitField |= 0x10;
                    enabled = input.readBool();
                    break;
                case 48:
                    bitField |= 0x20;
                    level = input.readInt32();
                    break;
                case 58:
                    bitField |= 0x40;
                    summary = input.readString();
                    break;
                case 66:
                    bitField |= 0x80;
                    detail = input.readString();
                    break;
                case 74:
                    // The list is made on the first item only, so a group without items allocates
                    // nothing.
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(input.readMessage(DirectoryItem.parser, registry));
                    break;
                default:
                    // Any other tag, including a known field number with a different wire type, is
                    // skipped and reading goes on.
                    input.skipField(tag);
            }
        }
        if (list != null) {
            // Wrapped read-only once parsing ends; setItems later stores whatever list it is given
            // as it is.
            items = Collections.unmodifiableList(list);
        }
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLevel() {
        return level;
    }

    public static Object getName(AdItemGroup group) {
        return group.name;
    }

    public static Object getDescription(AdItemGroup group) {
        return group.description;
    }

    public static Object getTitle(AdItemGroup group) {
        return group.title;
    }

    public static List getItems(AdItemGroup group) {
        return group.items;
    }

    public static Object getSummary(AdItemGroup group) {
        return group.summary;
    }

    public static Object getDetail(AdItemGroup group) {
        return group.detail;
    }

    public static void setName(AdItemGroup group, Object name) {
        group.name = name;
    }

    public static void setDescription(AdItemGroup group, Object description) {
        group.description = description;
    }

    public static void setCount(AdItemGroup group, int count) {
        group.count = count;
    }

    public static void setTitle(AdItemGroup group, Object title) {
        group.title = title;
    }

    public static void setEnabled(AdItemGroup group, boolean enabled) {
        group.enabled = enabled;
    }

    public static void setItems(AdItemGroup group, List items) {
        group.items = items;
    }

    public static void setLevel(AdItemGroup group, int level) {
        group.level = level;
    }

    public static void setSummary(AdItemGroup group, Object summary) {
        group.summary = summary;
    }

    public static void setDetail(AdItemGroup group, Object detail) {
        group.detail = detail;
    }

    /**
     * Replaces all presence bits at once; for example, 0x05 marks name and count present and
     * clears the rest.
     */
    public static void setBitField(AdItemGroup group, int bitField) {
        group.bitField = bitField;
    }
}
