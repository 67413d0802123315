/*
 * Produces a copy of a builder by round-tripping it through an AdItemGroup. clone() packs this
 * builder's fields and presence bits into a new AdItemGroup, then merges that group back into a
 * fresh builder. Presence is tracked in bitField, and the builder and the group number their bits
 * differently from the items list onward, so bits are remapped on the way out and back. Only
 * fields whose presence bit is set reach the clone, and the items list is shared rather than
 * copied.
 */
package ad.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.novel.reader.download.buy.AdItemGroup;

public final class AdItemGroupBuilder extends message.MessageBuilder {
    /**
     * Builder presence bits: 0x1 name, 0x2 description, 0x4 count, 0x8 title, 0x10 enabled, 0x20
     * items is a privately owned mutable list, 0x40 level, 0x80 summary, 0x100 detail.
     */
    public int bitField;

    public Object name = "";

    public Object description = "";

    public int count;

    public Object title = "";

    public boolean enabled;

    /**
     * Starts as the shared immutable empty list. It is replaced by a mutable ArrayList, with bit
     * 0x20 set, before anything is appended to it.
     */
    public List items = Collections.emptyList();

    public int level;

    public Object summary = "";

    public Object detail = "";

    public static AdItemGroupBuilder newBuilder() {
        return new AdItemGroupBuilder();
    }

    @Override
    public Object clone() {
        AdItemGroupBuilder clone = AdItemGroupBuilder.newBuilder();
        AdItemGroup result = new AdItemGroup(this, null);
        // Group bits stop at 0x80 because items has no presence bit in the group, so level,
        // summary and detail shift down one place. For example, builder bits 0x41 (name, level)
        // become group bits 0x21.
        int from_bitField = bitField;
        int to_bitField = 0;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        AdItemGroup.setName(result, name);
        if ((from_bitField & 0x00000002) == 0x00000002) {
            to_bitField |= 0x00000002;
        }
        AdItemGroup.setDescription(result, description);
        if ((from_bitField & 0x00000004) == 0x00000004) {
            to_bitField |= 0x00000004;
        }
        AdItemGroup.setCount(result, count);
        if ((from_bitField & 0x00000008) == 0x00000008) {
            to_bitField |= 0x00000008;
        }
        AdItemGroup.setTitle(result, title);
        if ((from_bitField & 0x00000010) == 0x00000010) {
            to_bitField |= 0x00000010;
        }
        AdItemGroup.setEnabled(result, enabled);
        // Freezes this builder's own list and clears its ownership bit. The group and this builder
        // then share one unmodifiable list, and any later append must copy it first.
        if ((bitField & 0x00000020) == 0x00000020) {
            items = Collections.unmodifiableList(items);
            bitField = (bitField & ~0x00000020);
        }
        AdItemGroup.setItems(result, items);
        if ((from_bitField & 0x00000040) == 0x00000040) {
            to_bitField |= 0x00000020;
        }
        AdItemGroup.setLevel(result, level);
        if ((from_bitField & 0x00000080) == 0x00000080) {
            to_bitField |= 0x00000040;
        }
        AdItemGroup.setSummary(result, summary);
        if ((from_bitField & 0x00000100) == 0x00000100) {
            to_bitField |= 0x00000080;
        }
        AdItemGroup.setDetail(result, detail);
        AdItemGroup.setBitField(result, to_bitField);
        // Copies back only fields flagged in the group, so a field assigned on this builder
        // without its presence bit is not carried into the clone.
        if (result != AdItemGroup.defaultInstance) {
            boolean should_be_set;
            should_be_set = ((result.bitField & 0x00000001) == 0x00000001);
            if (should_be_set) {
                clone.bitField |= 0x00000001;
                clone.name = AdItemGroup.getName(result);
            }

            should_be_set = ((result.bitField & 0x00000002) == 0x00000002);
            if (should_be_set) {
                clone.bitField |= 0x00000002;
                clone.description = AdItemGroup.getDescription(result);
            }

            should_be_set = ((result.bitField & 0x00000004) == 0x00000004);
            if (should_be_set) {
                clone.bitField |= 0x00000004;
                clone.count = (result.getCount());
            }

            should_be_set = ((result.bitField & 0x00000008) == 0x00000008);
            if (should_be_set) {
                clone.bitField |= 0x00000008;
                clone.title = AdItemGroup.getTitle(result);
            }

            should_be_set = ((result.bitField & 0x00000010) == 0x00000010);
            if (should_be_set) {
                clone.bitField |= 0x00000010;
                clone.enabled = (result.isEnabled());
            }

            if (!AdItemGroup.getItems(result).isEmpty()) {
                // The fresh clone's list is empty, so it takes the group's list itself and marks
                // it as not owned. The copy-and-append branch runs only when the target already
                // holds items.
                if (clone.items.isEmpty()) {
                    clone.items = AdItemGroup.getItems(result);
                    clone.bitField = (clone.bitField & ~0x00000020);
                } else {
                    if ((clone.bitField & 0x00000020) != 0x00000020) {
                        clone.items = new ArrayList<>(clone.items);
                        clone.bitField |= 0x00000020;
                    }
                    clone.items.addAll(AdItemGroup.getItems(result));
                }
            }

            should_be_set = ((result.bitField & 0x00000020) == 0x00000020);
            if (should_be_set) {
                clone.bitField |= 0x00000040;
                clone.level = (result.getLevel());
            }

            should_be_set = ((result.bitField & 0x00000040) == 0x00000040);
            if (should_be_set) {
                clone.bitField |= 0x00000080;
                clone.summary = AdItemGroup.getSummary(result);
            }

            should_be_set = ((result.bitField & 0x00000080) == 0x00000080);
            if (should_be_set) {
                clone.bitField |= 0x00000100;
                clone.detail = AdItemGroup.getDetail(result);
            }
        }
        return clone;
    }
}
