/*
 * Collects the fields of one Bookmark and turns them into a Bookmark object, with bits recording
 * which fields were set, one flag per field: 1 title, 2 text, 4 author, 8 url, 16 note, 32
 * position, 64 extra. build copies all seven field values into the result but carries over only
 * the flags that are set. clone builds a Bookmark from this builder and copies each flagged field,
 * with its flag, into a new builder.
 */
package app.bookmark;

import message.MessageBuilder;
import model.data.reader.bookmark.Bookmark;

public final class BookmarkBuilder extends MessageBuilder {
    /**
     * Only setPosition in this class sets a flag (32); the other flags are set directly on this
     * public field, as clone does.
     */
    public int bits;
    /**
     * The text fields start as empty strings, so an unset field is passed to the Bookmark as an
     * empty string rather than null.
     */
    public Object author = "";
    public Object extra = "";
    public Object note = "";
    public int position;
    public Object text = "";
    public Object title = "";
    public Object url = "";

    public static BookmarkBuilder create() {
        return new BookmarkBuilder();
    }

    public BookmarkBuilder setPosition(int value) {
        this.bits |= 32;
        this.position = value;
        return this;
    }

    public Bookmark build() {
        // The result's flags are rebuilt from this.bits one at a time, e.g. with title and
        // position set, input 33 gives result flags 1 | 32 = 33, while all seven values are still
        // copied.
        int bits = 0;
        Bookmark result = new Bookmark(this, null);
        int input = this.bits;
        if ((input & 1) == 1) {
            bits = 1;
        }
        Bookmark.setTitle(result, this.title);
        if ((input & 2) == 2) {
            bits |= 2;
        }
        Bookmark.setText(result, this.text);
        if ((input & 4) == 4) {
            bits |= 4;
        }
        Bookmark.setAuthor(result, this.author);
        if ((input & 8) == 8) {
            bits |= 8;
        }
        Bookmark.setUrl(result, this.url);
        if ((input & 16) == 16) {
            bits |= 16;
        }
        Bookmark.setNote(result, this.note);
        if ((input & 32) == 32) {
            bits |= 32;
        }
        Bookmark.setPosition(result, this.position);
        if ((input & 64) == 64) {
            bits |= 64;
        }
        Bookmark.setExtra(result, this.extra);
        Bookmark.setBits(result, bits);
        return result;
    }

    @Override
    public Object clone() {
        BookmarkBuilder result = BookmarkBuilder.create();
        Bookmark value = this.build();
        Bookmark defaultInstance = Bookmark.DEFAULT_INSTANCE;
        // Copying is skipped only when the built value is the shared default instance.
        if (value != defaultInstance) {
            boolean kase = (value.bits & 1) == 1;
            if (kase) {
                result.bits |= 1;
                result.title = Bookmark.getTitle(value);
            }
            kase = (value.bits & 2) == 2;
            if (kase) {
                result.bits |= 2;
                result.text = Bookmark.getText(value);
            }
            kase = (value.bits & 4) == 4;
            if (kase) {
                result.bits |= 4;
                result.author = Bookmark.getAuthor(value);
            }
            kase = (value.bits & 8) == 8;
            if (kase) {
                result.bits |= 8;
                result.url = Bookmark.getUrl(value);
            }
            kase = (value.bits & 16) == 16;
            if (kase) {
                result.bits |= 16;
                result.note = Bookmark.getNote(value);
            }
            kase = (value.bits & 32) == 32;
            if (kase) {
                // setPosition also sets flag 32, so unlike the other fields no separate flag
                // update is needed here.
                result.setPosition(value.position);
            }
            kase = (value.bits & 64) == 64;
            if (kase) {
                result.bits |= 64;
                result.extra = Bookmark.getExtra(value);
            }
        }
        return result;
    }

    public BookmarkBuilder() {}

}
