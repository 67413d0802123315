// Stands in for the e-book engine's book record (outside code): the book file and its path, and
// the reading position that the reader keeps for it.
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.model.BookRef;
import app.reading.progress.ReadProgress;

public class Book {
    public final ZLFile file;
    public final String path;
    private String novelId;
    private String displayName;
    private String chapterId;
    private int chapterIndex = -1;
    private String chapterOffset;
    private boolean gotoLast;
    private int oldReadPositionType;
    private String oldReadPosition;
    private String free;
    private BookRef readType = BookRef.ORGANIZED_ONLINE;
    private String json;

    public Book(ZLFile file, String path) {
        this.file = file;
        this.path = path;
    }

    /** A book known by its id, name, chapter and source rather than by a file. */
    public Book(String novelId, String displayName, String chapterId, BookRef readType, String json) {
        this(null, null);
        this.novelId = novelId;
        this.displayName = displayName;
        this.chapterId = chapterId;
        this.readType = readType;
        this.json = json;
    }

    /** The book's reading position as the reader hands it on (type counted from 0). */
    public ReadProgress createBookInfo() {
        int type;
        switch (readType) {
            case PLAIN_OFFLINE:
                type = 0;
                break;
            case ORGANIZED_OFFLINE:
                type = 2;
                break;
            case ORGANIZED_MIXTURE:
                type = 3;
                break;
            case LOCAL_TXT:
                type = 4;
                break;
            default:
                type = 1;
        }
        ReadProgress progress = new ReadProgress(novelId, displayName, type, free, chapterIndex,
                chapterOffset, -1, chapterId, json);
        progress.gotoLast = gotoLast;
        progress.oldReadPositionType = oldReadPositionType;
        progress.oldReadPosition = oldReadPosition;
        return progress;
    }

    public String getNovelId() {
        return novelId;
    }

    /** Where the book's chapters come from. */
    public BookRef getReadType() {
        return readType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterOffset() {
        return chapterOffset;
    }

    public void setChapterOffset(String chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public boolean getGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    public void setOldReadPosition(int type, String position) {
        oldReadPositionType = type;
        oldReadPosition = position;
    }

    public int getOldReadPositionType() {
        return oldReadPositionType;
    }

    public String getOldReadPosition() {
        return oldReadPosition;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    /** Whether the book is read from a pirated site's pages, as its JSON says. */
    public boolean getPiratedWebsiteReadExp() {
        return jsonObject().optBoolean("isPiratedWebsiteReadExp");
    }

    /** The author that the pirated site gives; empty when none. */
    public String getPiratedWebsiteAuthor() {
        return jsonObject().optString("PiratedWebsiteAuthor");
    }

    /** The JSON of where the reader was opened from, for stats; empty when none. */
    public String getStatFrom() {
        return jsonObject().optString("statFrom");
    }

    /** Extra book data as JSON (e.g. the author); empty when none. */
    public String getAuxInfo() {
        return jsonObject().optString("auxInfo");
    }

    private JSONObject jsonObject() {
        try {
            return json != null ? new JSONObject(json) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
