/*
 * Collects Model fields, an enabled flag and a list of items, and turns them into a Model. Bits 1,
 * 2, 4 and 8 in bitField0 mark key, value, mode and enabled as set and go into the model
 * unchanged; bit 16 stays in the builder and records that items is a private ArrayList.
 * buildPartial freezes an owned list before giving it to the model, and ensureItemsMutable copies
 * it before any later change, so built models never see later edits.
 */
package proto.model;

import app.reading.progress.model.GroupType;
import app.reading.progress.model.Model;

import message.MessageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于构建 Model 消息的构建器
 */
public final class ModelBuilder extends MessageBuilder {
    /**
     * Presence bits: 1 key, 2 value, 4 mode, 8 enabled; bit 16 marks an owned, mutable items list
     * and is not passed to the model.
     */
    public int bitField0;
    public Object key;
    public Object value;
    public GroupType mode;
    /**
     * Defaults to false, which is also copied into the model when setEnabled was never called.
     */
    public boolean enabled;
    public List items;

    public ModelBuilder() {
        key = "";
        value = "";
        mode = GroupType.ORGANIZED_REMOTE;
        items = Collections.emptyList();
    }

    public static ModelBuilder create() {
        return new ModelBuilder();
    }

    public ModelBuilder setMode(GroupType mode1) {
        // A null mode raises a NullPointerException and changes nothing.
        if (mode1 == null) throw null;
        bitField0 |= 4;
        mode = mode1;
        return this;
    }

    public ModelBuilder setEnabled(boolean enabled1) {
        bitField0 |= 8;
        enabled = enabled1;
        return this;
    }

    @Override
    public Object clone() {
        ModelBuilder builder = create();
        
        Model model = buildPartial();
        if (model != Model.DEFAULT_INSTANCE) {  // 如果不是默认实例
            if (model.hasKey()) {
                builder.bitField0 |= 1;
                builder.key = Model.getKey(model);
            }
            if (model.hasValue()) {
                builder.bitField0 |= 2;
                builder.value = Model.getValue(model);
            }
            if (model.hasMode()) {
                builder.setMode(model.mode);
            }
            if (model.hasEnabled()) {
                builder.setEnabled(model.isEnabled());
            }
            if (!Model.getItems(model).isEmpty()) {
                if (builder.items.isEmpty()) {
                    builder.items = Model.getItems(model);
                    // -17 is ~16, clearing only bit 16, because the adopted list belongs to the
                    // model and must be copied before it is changed.
                    builder.bitField0 &= -17;
                } else {
                    builder.ensureItemsMutable();
                    builder.items.addAll(Model.getItems(model));
                }
            }
        }
        return builder;
    }

    public Model buildPartial() {
        Model model = new Model(this, null);
        int bitField = 0;
        int messageBitField = bitField0;
        
        if ((messageBitField & 1) == 1) {
            bitField = bitField | 1;
        }
        Model.setKey(model, key);
        
        if ((messageBitField & 2) == 2) {
            bitField = bitField | 2;
        }
        Model.setValue(model, value);
        
        if ((messageBitField & 4) == 4) {
            bitField = bitField | 4;
        }
        Model.setMode(model, mode);
        
        if ((messageBitField & 8) == 8) {
            bitField = bitField | 8;
        }
        Model.setEnabled(model, enabled);
        
        // Freezes an owned list and clears bit 16, so the model keeps a read-only list and the
        // builder copies it again on its next change.
        if ((bitField0 & 16) == 16) {
            items = Collections.unmodifiableList(items);
            bitField0 &= -17;
        }
        Model.setItems(model, items);
        Model.setBitField(model, bitField);
        return model;
    }

    /**
     * Makes items a fresh ArrayList copy unless bit 16 already marks it as owned, then sets that
     * bit.
     */
    public final void ensureItemsMutable() {
        if ((bitField0 & 16) != 16) {
            items = new ArrayList(items);
            bitField0 |= 16;
        }
    }
}
