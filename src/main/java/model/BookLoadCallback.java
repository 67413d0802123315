package model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalog as the reader loads it: the book id, whether it is preloaded, its extra JSON
 * and status, the chapters in order, and the cids to start from and refresh after.
 */
public class BookLoadCallback {
    public String bookId;
    public boolean preloaded;
    public String extraInfo;
    public int status;
    public String startCid;
    public String lastCid;
    public boolean needRefresh;
    /**
     * Final and never replaced, so callers may hold on to it. Entries stay in catalog order, and
     * the add methods accept null.
     */
    public final List<ChapterData> chapters = new ArrayList<>();

    public BookLoadCallback(String bookId, boolean preloaded, String extraInfo) {
        this.bookId = bookId;
        this.preloaded = preloaded;
        this.extraInfo = extraInfo;
    }

    /**
     * addChapter and add do the same, as do size and chapterCount.
     */
    public void addChapter(ChapterData chapter) {
        chapters.add(chapter);
    }

    public void add(ChapterData chapter) {
        chapters.add(chapter);
    }

    public int size() {
        return chapters.size();
    }

    public int chapterCount() {
        return chapters.size();
    }

    /** Null outside the catalog. */
    public ChapterData getChapter(int index) {
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    /**
     * Unlike getChapter, this throws IndexOutOfBoundsException for an index outside 0 to size
     * minus 1.
     */
    public ChapterData get(int index) {
        return chapters.get(index);
    }

    public ChapterData getItemAt(int index) {
        return getChapter(index);
    }

    /** The index of the first chapter with this name, -1 when none has it. */
    public int findIndexByTitle(String title) {
        for (int i = 0; i < chapters.size(); i++) {
            ChapterData chapter = chapters.get(i);
            // Null entries are skipped. TextUtils.equals treats two nulls as equal, so a null
            // title matches the first chapter without a name.
            if (chapter != null && TextUtils.equals(chapter.chapterName, title)) {
                return i;
            }
        }
        return -1;
    }
}
