/*
 * Collects ListModel fields, including a list of items, and turns them into a ListModel. Bits 1, 2
 * and 4 in bitField0 mark key, value and mode as set and are copied into the model, while bit 8
 * stays inside the builder and records that items is a private ArrayList it may change.
 * buildPartial freezes that list before handing it to the model, and ensureItemsMutable copies it
 * again before any later change, so the builder and the models it built never write to the same
 * list.
 */
package proto.model;

import app.reading.progress.model.GroupType;
import app.reading.progress.model.ListModel;

import message.MessageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ListModelBuilder - 构建 ListModel 消息的构建器
 */
public final class ListModelBuilder extends MessageBuilder {

    /**
     * Bit 8 is never passed to the model; it only marks the items list as owned and mutable.
     */
    public int bitField0;
    public Object key;
    public Object value;
    public GroupType mode;
    public List items;

    public ListModelBuilder() {
        this.key = "";
        this.value = "";
        this.mode = GroupType.ORGANIZED_REMOTE;
        // Starts on the shared empty list with bit 8 clear, so the first change must go through
        // ensureItemsMutable.
        this.items = Collections.emptyList();
    }

    /**
     * 创建新的构建器实例
     */
    public static ListModelBuilder create() {
        return new ListModelBuilder();
    }

    public ListModelBuilder setMode(GroupType mode) {
        if (mode == null) {
            throw null;
        } else {
            this.bitField0 |= 4;
            this.mode = mode;
            return this;
        }
    }

    @Override
    public Object clone() {
        ListModelBuilder builder = create();
        ListModel model = buildPartial();
        
        if (model != ListModel.DEFAULT_INSTANCE) {
            if (model.hasKey()) {
                builder.bitField0 |= 1;
                builder.key = ListModel.getKey(model);
            }

            if (model.hasValue()) {
                builder.bitField0 |= 2;
                builder.value = ListModel.getValue(model);
            }

            if (model.hasMode()) {
                builder.setMode(model.mode);
            }

            // An empty model list leaves the builder's items alone.
            if (!ListModel.getItems(model).isEmpty()) {
                if (builder.items.isEmpty()) {
                    builder.items = ListModel.getItems(model);
                    // -9 is ~8, clearing only bit 8: the adopted list belongs to the model, so a
                    // later change must copy it first.
                    builder.bitField0 &= -9;
                } else {
                    builder.ensureItemsMutable();
                    builder.items.addAll(ListModel.getItems(model));
                }
            }
        }

        return builder;
    }

    public ListModel buildPartial() {
        ListModel model = new ListModel(this, null);
        int bitField = 0;
        int messageBitField = this.bitField0;

        if ((messageBitField & 1) == 1) {
            bitField |= 1;
        }

        ListModel.setKey(model, key);
        if ((messageBitField & 2) == 2) {
            bitField |= 2;
        }

        ListModel.setValue(model, value);
        if ((messageBitField & 4) == 4) {
            bitField |= 4;
        }

        ListModel.setMode(model, mode);
        // Wraps an owned list as unmodifiable and clears bit 8, so the model and builder share a
        // read-only list and the next ensureItemsMutable makes a new copy.
        if ((this.bitField0 & 8) == 8) {
            items = Collections.unmodifiableList(items);
            this.bitField0 &= -9;
        }

        ListModel.setItems(model, items);
        ListModel.setBitField(model, bitField);
        return model;
    }

    /**
     * Copies items into a new ArrayList unless bit 8 already says the builder owns it; for example
     * a fresh builder swaps the empty list for an empty ArrayList and sets bit 8.
     */
    public final void ensureItemsMutable() {
        if ((this.bitField0 & 8) != 8) {
            items = new ArrayList(items);
            bitField0 |= 8;
        }
    }
}
