package ad.model;

import app.novel.reader.download.buy.AdItemGroup;

public final class MessageParserFactory extends message.MessageFactory {

    /**
     * Every call parses a new AdItemGroup from input using the given registry.
     */
    @Override
    public Object parse(message.MessageInput input,
                               message.ExtensionRegistry extension_registry) {
        return new AdItemGroup(input, extension_registry, null);
    }

}
