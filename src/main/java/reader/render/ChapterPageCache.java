/*
 * Lays out a chapter into pages and keeps the resulting lists keyed by chapter index. On a cache
 * hit, requestChapterPages answers through the callback at once. Otherwise it posts a
 * ChapterPagesTask, which calls loadChapterPages and stores a non-empty result in pageCache.
 * loadChapterPages checks the reader controller, text models and chapter state, then buildPages
 * lays out pages in sequence. Each page starts where the previous one ended, until the text ends.
 * Shared state comes from the ActivityHolder.instance and BookHolder singletons.
 */
package reader.render;

import app.book.BookHolder;
import app.cache.PendingChapter;
import app.cache.TextModelList;
import dc.ReaderContext;
import canvas.PageLayout;
import app.range.AbstractTextLayout;
import app.range.ChapterList;
import app.reader.callback.DurationLogger;
import app.reader2.ActivityHolder;
import app.task.TaskDispatcher;

import io.NovelLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import reader.controller.ReaderController;
import reader.page.PageItem;
import reader.page.PageState;
import app.reader.progress.ReadingProgress;
import app.reader.model.LoginStatus;

public class ChapterPageCache {

    public int cacheVersion;
    /**
     * Maps a boxed chapter index to its page list; stays null until the first requestChapterPages
     * call creates it.
     */
    public ConcurrentHashMap pageCache;

    public static ChapterPageCache instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static ChapterPageCache getInstance() {
        if (instance == null) {
            instance = new ChapterPageCache();
        }
        return instance;
    }

    public ChapterPageCache() {
        cacheVersion = 1;
    }

    /**
     * Returns null when the index is negative, when there is no controller, when the text models
     * are missing or empty, when the chapter state is FAILED_NETWORK_DATA_ERROR, or when there is
     * no start cursor. Any exception is logged and also yields null.
     */
    public final List loadChapterPages(PageLayout chapter, int chapterIndex) {
        try {
            if (chapterIndex < 0) {
                NovelLog.i("TextRenderEngine", "currentChapterIndex is invalid");
                return null;
            }
            // If ActivityHolder.instance is not a ReaderController, the cast throws; the catch
            // below turns that into a null result.
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller == null) {
                NovelLog.i("TextRenderEngine", "fbReaderApp is invalid");
                return null;
            }
            BookHolder bh = BookHolder.getInstance();
            TextModelList model = bh.textModels;
            if (model == null || model.modelEntries.size() == 0) {
                NovelLog.i("TextRenderEngine", "chapter content is empty");
                return null;
            }
            LoginStatus state = model.getStyleAt(chapterIndex);
            // Only this one state aborts; chapters in any other state go on to layout.
            if (state == LoginStatus.FAILED_NETWORK_DATA_ERROR) {
                NovelLog.i("TextRenderEngine", "ChapterState is error");
                return null;
            }
            ChapterList currentPageStartCursor = model.buildPageCursor(chapterIndex, TextModelList.joinPosition(0, 0, 0));
            if (currentPageStartCursor == null) {
                NovelLog.i("TextRenderEngine", "currentPageStartCursor is null");
                return null;
            }
            PageItem pageItem = new PageItem();
            pageItem.chapterIndex = chapterIndex;
            return buildPages(chapter, controller.getReaderView(), chapterIndex, pageItem, currentPageStartCursor);
        } catch (Exception e) {
            NovelLog.e("TextRenderEngine", e.getMessage());
            return null;
        }
    }

    /**
     * Returns null if any argument is null; otherwise the list holds at least the first page.
     * Every page is marked Ready and added in reading order.
     */
    public final List buildPages(PageLayout chapter, ReadingProgress readerView, int chapterIndex,
            PageItem currentPage, ChapterList currentPageStartCursor) {
        if (readerView == null || chapter == null || currentPage == null
                || currentPageStartCursor == null) {
            return null;
        }
        readerView.bindLayout(chapter);
        List<PageItem> pages = new ArrayList<PageItem>();
        currentPage.startCursor = new ChapterList(currentPageStartCursor);
        readerView.addPageItem(currentPage);
        readerView.layoutPageRange(currentPage, currentPage.startCursor, currentPage.endCursor);
        BookHolder bh = BookHolder.getInstance();
        TextModelList model = bh.textModels;
        // A page's position string is filled only when its start cursor is not blank and text
        // models exist; otherwise it keeps its default.
        if (!currentPage.startCursor.isBlank() && model != null) {
            int currentChapterIndex = currentPage.chapterIndex;
            String positionValue = model.getCursorPosition(currentChapterIndex, currentPage.startCursor);
            currentPage.position = positionValue;
        }
        currentPage.state = PageState.Ready;
        pages.add(currentPage);
        // 从上一页的结尾继续排版, 直到章节末尾
        PageItem nextPage;
        // Each layoutPageRange call has to move the end cursor forward, or this loop never reaches
        // the end of the text.
        for (; !currentPage.endCursor.isEndOfText(); currentPage = nextPage) {
            // Example: a chapter that fills three pages gives the first page before the loop and
            // two pages from it. The loop stops once the third page's end cursor reports end of
            // text.
            nextPage = new PageItem();
            nextPage.chapterIndex = chapterIndex;
            nextPage.startCursor = new ChapterList(currentPage.endCursor);
            readerView.addPageItem(nextPage);
            readerView.layoutPageRange(nextPage, nextPage.startCursor, nextPage.endCursor);
            if (!currentPage.startCursor.isBlank() && model != null) {
                String position = model.getCursorPosition(chapterIndex, nextPage.startCursor);
                nextPage.position = position;
            }
            nextPage.state = PageState.Ready;
            pages.add(nextPage);
        }
        return pages;
    }

    /**
     * Drops all cached page lists so later requests lay the chapters out again. Does nothing
     * before the first request has created the map.
     */
    public void clearCache() {
        if (pageCache != null) {
            pageCache.clear();
        }
    }

    /**
     * A cache hit with a non-null callback answers synchronously on the caller's thread. A miss,
     * or a hit with a null callback, posts a build task with zero delay, and the answer comes
     * later from that task.
     */
    public void requestChapterPages(PageLayout chapter, int chapterIndex, PageBuildCallback callback) {
        DurationLogger.logStart("buildChapterTextPages");
        NovelLog.i("TextRenderEngine", "buildChapterTextPages:" + chapterIndex);
        List pages = null;
        if (pageCache != null) {
            // The int key autoboxes to Integer, which matches the key ChapterPagesTask stores.
            pages = (List)pageCache.get(chapterIndex);
        } else {
            pageCache = new ConcurrentHashMap();
        }
        if (pages != null && callback != null) {
            NovelLog.i("TextRenderEngine", "match chapter pages cache, chapterindex:" + chapterIndex);
            callback.onSuccess(pages);
            return;
        }
        if (pageCache == null) {
            pageCache = new ConcurrentHashMap();
        }
        ChapterPagesTask task = new ChapterPagesTask(this, chapter, chapterIndex, callback);
        TaskDispatcher.postDelayed(task, 0);
    }

    /**
     * True when the reader context's layout builds a pending page for currentPage. It is also true
     * when the build returns null but the page's end cursor is blank. It is false when the
     * context, layout or page is missing, and on any exception or OutOfMemoryError; in those cases
     * it first asks the VM to collect garbage.
     */
    public boolean isPageAvailable(PageLayout chapter, PageItem currentPage) {
        try {
            // Here ActivityHolder.instance must be a ReaderContext, while loadChapterPages casts
            // the same field to ReaderController. A mismatch throws, and the catch returns false.
            ReaderContext readerContext = (ReaderContext)ActivityHolder.instance;
            if (readerContext == null) {
                return false;
            }
            AbstractTextLayout textLayout = readerContext.pageLayout;
            if (textLayout == null) {
                return false;
            }
            if (currentPage == null) {
                return false;
            }
            PendingChapter pendingLayout = textLayout.buildPageFromText(chapter, currentPage);
            if (pendingLayout == null && currentPage.endCursor.isBlank()) {
                // This placeholder exists only so the next check returns true.
                pendingLayout = new PendingChapter(null, -1, TextModelList.joinPosition(0, 0, 0));
            }
            if (pendingLayout != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            System.gc();
            return false;
        } catch (OutOfMemoryError e) {
            System.gc();
            return false;
        }
    }
}
