package app.bookmark;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import model.data.reader.bookmark.BookmarkProto;

/**
 * Each parse call reads one BookmarkProto from the input.
 */
public final class BookmarksFactory extends MessageFactory {
    @Override
    public Object parse(MessageInput input, ExtensionRegistry extensions) {
        return new BookmarkProto(input, extensions, null);
    }
}
