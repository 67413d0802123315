/*
 * Collects LevelModel fields and turns them into a LevelModel. Setters mark each field in
 * bitField0, and buildPartial copies all values into a new model along with just the bits that
 * were set, so the model can tell explicit values from defaults. clone rebuilds a fresh builder
 * from the partial model, re-setting only the fields the model reports as present.
 */
package proto.model;

import app.reading.progress.model.GroupType;
import app.reading.progress.model.LevelModel;

import message.MessageBuilder;

/**
 * 用于构建 LevelModel 消息的构建器
 */
public final class LevelModelBuilder extends MessageBuilder {

    /**
     * Presence bits: 1 level, 2 size, 4 key, 8 value, 16 mode; setLevel then setMode gives 1 | 16
     * = 17.
     */
    public int bitField0;
    public Object key;
    public Object value;
    public GroupType mode;
    public int size;
    public int level;

    /**
     * Key and value start empty and mode starts at ORGANIZED_REMOTE; these are copied into the
     * model when their bits stay unset.
     */
    public LevelModelBuilder() {
        this.key = "";
        this.value = "";
        this.mode = GroupType.ORGANIZED_REMOTE;
    }

    public static LevelModelBuilder create() {
        return new LevelModelBuilder();
    }

    public LevelModelBuilder setSize(int size) {
        this.bitField0 |= 2;
        this.size = size;
        return this;
    }

    public LevelModelBuilder setLevel(int level) {
        this.bitField0 |= 1;
        this.level = level;
        return this;
    }

    public LevelModelBuilder setMode(GroupType mode) {
        // A null mode raises a NullPointerException before any field or bit changes.
        if (mode == null) throw null;
        this.bitField0 |= 16;
        this.mode = mode;
        return this;
    }

    @Override
    public Object clone() {
        LevelModelBuilder builder = create();
        
        LevelModel model = buildPartial();
        // Only when the built model is not the shared default instance are its fields copied back.
        if (model != LevelModel.DEFAULT_INSTANCE) {  // 如果不是默认实例
            if (model.hasLevel()) {
                builder.setLevel(model.level);
            }
            if (model.hasSize()) {
                builder.setSize(model.size);
            }
            // Key and value have no setters here, so their bits and fields are written directly.
            if (model.hasKey()) {
                builder.bitField0 |= 4;
                builder.key = LevelModel.getKey(model);
            }
            if (model.hasValue()) {
                builder.bitField0 |= 8;
                builder.value = LevelModel.getValue(model);
            }
            if (model.hasMode()) {
                builder.setMode(model.getMode());
            }
        }
        return builder;
    }

    public LevelModel buildPartial() {
        LevelModel model = new LevelModel(this, null);
        int bitField = 0;
        int messageBitField = this.bitField0;
        
        if ((messageBitField & 1) == 1) {
            bitField = bitField | 1;
        }
        LevelModel.setLevel(model, level);
        
        if ((messageBitField & 2) == 2) {
            bitField = bitField | 2;
        }
        LevelModel.setSize(model, size);
        
        if ((messageBitField & 4) == 4) {
            bitField = bitField | 4;
        }
        LevelModel.setKey(model, key);
        
        if ((messageBitField & 8) == 8) {
            bitField = bitField | 8;
        }
        LevelModel.setValue(model, value);
        
        if ((messageBitField & 16) == 16) {
            bitField = bitField | 16;
        }
        LevelModel.setMode(model, mode);
        
        LevelModel.setBitField(model, bitField);
        return model;
    }
}
