/*
 * Holds a book's list of bookmarks and converts it to and from wire form, using Bookmark's parser
 * and writers for each entry. The reading constructor collects every field-1 message into a list
 * and then wraps it as unmodifiable. toByteArray writes each bookmark's own bytes as a
 * length-delimited field 1.
 */
package model.data.reader.bookmark;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bookmark.BookmarksBuilder;
import app.bookmark.BookmarksFactory;

import message.ExtensionRegistry;
import message.MessageFactory;
import message.MessageInput;

/**
 * A book's bookmark list: each bookmark is field 1, a nested message.
 */
public final class BookmarkProto {
    public static final BookmarkProto DEFAULT_INSTANCE = new BookmarkProto();
    public static final MessageFactory PARSER = new BookmarksFactory();

    public List bookmarks = Collections.emptyList();
    /** -1 until checked, then 1 for a valid message. */
    public byte memoizedIsInitialized = -1;

    private BookmarkProto() {
    }

    public BookmarkProto(BookmarksBuilder builder, Object unused) {
    }

    public BookmarkProto(MessageInput input, ExtensionRegistry registry, Object unused) {
        List list = new ArrayList();
        boolean done = false;
        while (!done) {
            int tag = input.readTag();
            if (tag == 0) {
                done = true;
            } else if (tag == 10) {
                // Tag 10 is field 1 length-delimited. Any other nonzero tag is skipped, so unknown
                // fields are dropped.
                list.add(input.readMessage(Bookmark.PARSER, registry));
            } else {
                input.skipField(tag);
            }
        }
        // The parsed list cannot be changed in place, and setBookmarksList replaces it as a whole.
        bookmarks = Collections.unmodifiableList(list);
    }

    public static BookmarksBuilder newBuilder() {
        return BookmarksBuilder.create();
    }

    public BookmarksBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public static List getBookmarksList(BookmarkProto proto) {
        return proto.bookmarks;
    }

    public static void setBookmarksList(BookmarkProto proto, List list) {
        proto.bookmarks = list;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object b : bookmarks) {
            // Each entry is cast to Bookmark, so a list holding any other type throws
            // ClassCastException here.
            Bookmark.writeBytes(out, 1, ((Bookmark) b).toByteArray());
        }
        return out.toByteArray();
    }
}
