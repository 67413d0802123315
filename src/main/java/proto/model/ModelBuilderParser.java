/*
 * Factory that creates a Model by reading it from a MessageInput, with the extension registry
 * passed through.
 */
package proto.model;

import app.reading.progress.model.Model;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * 解析 Model 的工厂类
 */
public final class ModelBuilderParser extends MessageFactory {
    @Override
    public Object parse(MessageInput input, ExtensionRegistry extensionRegistry) {
        return new Model(input, extensionRegistry, null);
    }
}
