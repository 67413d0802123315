package app.novel.reader.download.buy;

import java.util.Collections;
import java.util.List;

import ad.model.AdItemGroupBuilder;

/**
 * An ad item group message: name (1), description (2), count (3), title (4), enabled (5),
 * items, level, summary and detail. Presence bits: 1 name, 2 description, 4 count, 8 title,
 * 0x10 enabled, 0x20 level, 0x40 summary, 0x80 detail (items has none).
 */
public final class AdItemGroup {
    public static final AdItemGroup defaultInstance = new AdItemGroup(null, null);

    public int bitField;
    public Object name = "";
    public Object description = "";
    public int count;
    public Object title = "";
    public boolean enabled;
    public List items = Collections.emptyList();
    public int level;
    public Object summary = "";
    public Object detail = "";

    public AdItemGroup(AdItemGroupBuilder builder, Object unused) {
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

    public static void setBitField(AdItemGroup group, int bitField) {
        group.bitField = bitField;
    }
}
