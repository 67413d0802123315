/*
 * Factory that produces a ListModel by reading it from a MessageInput, passing the extension
 * registry on.
 */
package proto.model;

import app.reading.progress.model.ListModel;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * Parser for ListModel
 */
public final class ListModelParser extends MessageFactory {
    
    @Override
    public Object parse(MessageInput input, ExtensionRegistry extensionRegistry) {
        return new ListModel(input, extensionRegistry, null);
    }
}
