package api;

import java.util.List;

import model.data.reader.bookmark.BookmarkProto;

/** The bookmarks saved for a book, as read from its bookmark file. */
public class BookmarkData {
    public final List bookmarks;

    public BookmarkData(BookmarkProto proto) {
        // The proto's own list is kept, so a change to one shows in the other.
        this.bookmarks = proto.bookmarks;
    }
}
