/*
 * Factory that creates a LevelModel by reading it from a MessageInput, with the extension registry
 * passed through.
 */
package proto.model;

import app.reading.progress.model.LevelModel;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * 解析 LevelModel 的工厂类
 */
public final class LevelModelParser extends MessageFactory {
    @Override
    public Object parse(MessageInput messageInput, ExtensionRegistry extensionRegistry) {
        return new LevelModel(messageInput, extensionRegistry, null);
    }
}
