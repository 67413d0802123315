/*
 * Collects CountModel fields in mutable form and turns them into a CountModel. Each setter records
 * its field in bitField0, one bit per field, and buildPartial copies every field value into a new
 * model while carrying over only the bits that were set, so the model can tell set fields from
 * defaults. clone round-trips through buildPartial and copies back into a fresh builder only the
 * fields the model reports as present.
 */
package proto.model;

import app.reading.progress.model.CountModel;
import app.reading.progress.model.GroupType;

import message.MessageBuilder;

/**
 * CountModelBuilder - 构建 CountModel 消息的构建器
 */
public final class CountModelBuilder extends MessageBuilder {

    /**
     * Presence bits: 1 key, 2 value, 4 extra, 8 mode, 16 label, 32 count; for example setMode then
     * setCount gives 8 | 32 = 40.
     */
    public int bitField0;
    /**
     * These initial values are what buildPartial copies into the model for any field whose bit was
     * never set.
     */
    public Object key = "";
    public Object value = "";
    public Object extra = "";
    public GroupType mode = GroupType.ORGANIZED_REMOTE;
    public Object label = "1";
    public int count;

    public CountModelBuilder() {
    }

    /**
     * 创建新的构建器实例
     */
    public static CountModelBuilder create() {
        return new CountModelBuilder();
    }

    public CountModelBuilder setCount(int count) {
        this.bitField0 |= 32;
        this.count = count;
        return this;
    }

    public CountModelBuilder setMode(GroupType mode) {
        if (mode == null) {
            // throw null raises a NullPointerException, so a null mode leaves both the bit and the
            // field unchanged.
            throw null;
        } else {
            this.bitField0 |= 8;
            this.mode = mode;
            return this;
        }
    }

    @Override
    public Object clone() {
        CountModelBuilder builder = create();
        CountModel model = buildPartial();
        
        // Nothing is copied back when buildPartial yields the shared default instance.
        if (model != CountModel.DEFAULT_INSTANCE) {
            if (model.hasKey()) {
                builder.bitField0 |= 1;
                builder.key = CountModel.getKey(model);
            }

            if (model.hasValue()) {
                builder.bitField0 |= 2;
                builder.value = CountModel.getValue(model);
            }

            if (model.hasExtra()) {
                builder.bitField0 |= 4;
                builder.extra = CountModel.getExtra(model);
            }

            if (model.hasMode()) {
                builder.setMode(model.mode);
            }

            // Label and count are tested straight against the model's bit field rather than
            // through has-methods, using the same bit values as this builder.
            if ((model.bitField0 & 16) == 16) {
                builder.bitField0 |= 16;
                builder.label = CountModel.getLabel(model);
            }

            if ((model.bitField0 & 32) == 32) {
                builder.setCount(model.getCount());
            }
        }

        return builder;
    }

    public CountModel buildPartial() {
        CountModel model = new CountModel(this, null);
        int bitField = 0;
        // Each bit is copied one-for-one, so the model's bit field ends up equal to bitField0,
        // while the values are copied whether or not their bit is set.
        int messageBitField = this.bitField0;

        if ((messageBitField & 1) == 1) {
            bitField |= 1;
        }

        CountModel.setKey(model, key);
        if ((messageBitField & 2) == 2) {
            bitField |= 2;
        }

        CountModel.setValue(model, value);
        if ((messageBitField & 4) == 4) {
            bitField |= 4;
        }

        CountModel.setExtra(model, extra);
        if ((messageBitField & 8) == 8) {
            bitField |= 8;
        }

        CountModel.setMode(model, mode);
        if ((messageBitField & 16) == 16) {
            bitField |= 16;
        }

        CountModel.setLabel(model, label);
        if ((messageBitField & 32) == 32) {
            bitField |= 32;
        }

        CountModel.setCount(model, count);
        CountModel.setBitField(model, bitField);
        return model;
    }
}
