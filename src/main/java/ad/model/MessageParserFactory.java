package ad.model;

import app.novel.reader.download.buy.AdGroup;

public final class MessageParserFactory extends message.MessageFactory {

    /**
     * Every call parses a new AdGroup from input using the given registry.
     */
    @Override
    public Object parse(message.MessageInput input,
                               message.ExtensionRegistry extension_registry) {
        return new AdGroup(input, extension_registry, null);
    }

}
