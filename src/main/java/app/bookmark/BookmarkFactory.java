package app.bookmark;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;
import model.data.reader.bookmark.Bookmark;

/**
 * Each parse call reads one Bookmark from the input.
 */
public final class BookmarkFactory extends MessageFactory {
    @Override
    public Object parse(MessageInput input, ExtensionRegistry extensions) {
        return new Bookmark(input, extensions, null);
    }
}
