/*
 * Factory that builds a CountModel by reading it from a MessageInput, passing the extension
 * registry on to the model's constructor.
 */
package proto.model;

import app.reading.progress.model.CountModel;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * 用于解析 CountModel 消息的工厂类
 */
public final class CountModelParser extends MessageFactory {

    @Override
    public Object parse(MessageInput input, ExtensionRegistry extensionRegistry) {
        return new CountModel(input, extensionRegistry, null);
    }
}
