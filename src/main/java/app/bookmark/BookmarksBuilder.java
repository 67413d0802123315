/*
 * Holds the bookmark list for a BookmarkProto and builds messages from it with copy-on-write
 * sharing. Flag 1 in bits means the list is a private mutable ArrayList. buildPartial wraps that
 * list as unmodifiable and clears the flag, and ensureMutableList copies it before the next
 * change, so a built message keeps the list it was given.
 */
package app.bookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.InvalidMessageException;
import message.MessageBuilder;
import model.data.reader.bookmark.Bookmark;
import model.data.reader.bookmark.BookmarkProto;

public final class BookmarksBuilder extends MessageBuilder
{
    public int bits;
    public List bookmarks;
    
    
    public static BookmarksBuilder create() {
    	BookmarksBuilder builder = new BookmarksBuilder();
        return builder;
    }
    
	public BookmarksBuilder() {
    	// Starts with the shared immutable empty list and flag 1 clear, so the first edit must go
    	// through ensureMutableList.
    	bookmarks = Collections.emptyList();
    }
	
	public BookmarksBuilder mergeFrom(BookmarkProto bookmark) {
		if (bookmark == BookmarkProto.DEFAULT_INSTANCE) {
			return this;
		}
		
		if (!BookmarkProto.getBookmarksList(bookmark).isEmpty()) {
			// An empty builder adopts the message's list directly and clears flag 1, so a later
			// edit copies the list instead of changing the message.
			if (bookmarks.isEmpty()) {
				bookmarks = BookmarkProto.getBookmarksList(bookmark);
				bits = bits & 0xfffffffe;
			} else {
				ensureMutableList();
				bookmarks.addAll(BookmarkProto.getBookmarksList(bookmark));
			}
		}
		
		return this;
	}
	
	public Bookmark getBookmark(int index) {
		return (Bookmark)bookmarks.get(index);
	}
	
	@Override
	public Object clone() {
		BookmarksBuilder builder = BookmarksBuilder.create();
		BookmarkProto proto = this.buildPartial();
		return builder.mergeFrom(proto);
	}

	public BookmarkProto build() {
		BookmarkProto bookmark = this.buildPartial();
		boolean phase;
		byte what = bookmark.memoizedIsInitialized;
		// A value of -1 means not yet checked; it is treated as valid and 1 is cached. Any other
		// value but 1 makes build throw.
		if (what != -1) {
			phase = (what == 1);
		} else {
			phase = true;
			bookmark.memoizedIsInitialized = 1;
		}
		
		if (!phase) {
			throw InvalidMessageException.newUninitializedMessageException(bookmark);
		}
		return bookmark;
	}
	
	public BookmarkProto buildPartial() {
		BookmarkProto bookmark = new BookmarkProto(this, null);
		// Freeze the list once it has been handed to a built message.
		if ((this.bits & 1) == 1) {
			this.bookmarks = Collections.unmodifiableList(this.bookmarks);
			bits &= 0xfffffffe;
		}
		BookmarkProto.setBookmarksList(bookmark, this.bookmarks);
		return bookmark;
	}
	
	public final void ensureMutableList() {
		if ((bits & 1) != 1) {
			bookmarks = new ArrayList(bookmarks);
			bits |= 0x00000001;
		}
	}
}
