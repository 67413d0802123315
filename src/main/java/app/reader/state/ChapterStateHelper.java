package app.reader.state;

import java.util.ArrayList;
import java.util.List;

/**
 * What the lite reader knows of the open book's chapters: the catalog as last loaded, so a page's
 * chapter can be told ready (in the catalog) or extra (past its end, such as the book-end page),
 * and the menu items last chosen.
 */
public final class ChapterStateHelper {
    /**
     * A copy is kept, so later changes to the caller's list don't move the catalog's size.
     */
    private static volatile List chapters = new ArrayList();
    private static volatile List menuSelection = new ArrayList();

    private ChapterStateHelper() {
    }

    public static void updateChapters(List data) {
        // Null counts as an empty catalog.
        chapters = data == null ? new ArrayList() : new ArrayList(data);
    }

    public static boolean isChapterReady(int chapterIndex) {
        return chapterIndex >= 0 && chapterIndex < chapters.size();
    }

    public static boolean isExtraChapter(int chapterIndex) {
        // A negative index is neither ready nor extra. With an empty catalog, every index from 0
        // up is extra.
        return chapterIndex >= chapters.size();
    }

    public static void recordMenuSelection(List list) {
        menuSelection = list == null ? new ArrayList() : new ArrayList(list);
    }
}
