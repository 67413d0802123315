package app.reader.progress;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import ac.ColorValue;
import ads.BannerManager;
import app.novel.reader.ReaderHelper;
import app.cache.PendingChapter;
import app.cache.TextModelList;
import app.range.AbstractTextLayout;
import app.range.ChapterList;
import app.range.ErrorRetryListener;
import app.range.ItemGroup;
import app.reader.render.PageHeaderPainter;
import app.reader2.ActivityHolder;
import canvas.PageLayout;
import dc.ReaderContext;
import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.page.PageItem;
import reader.page.PageState;

/**
 * The reader's pagination state: the open chapter, the pages it is laid out into (each page's start
 * cursor) and the page on screen. Pages are laid out from the chapter start with the painter's
 * measures, line by line, until the page height is used.
 */
public abstract class ReadingProgress extends AbstractTextLayout {

    /** The open chapter and the view items of the page on screen. */
    public static class PageInfo {
        public int index;
        public ArrayList items = new ArrayList();
    }

    public final PageInfo pageState = new PageInfo();
    public TextModelList textModels;
    /** Start cursor of each laid-out page of the open chapter; page is the one on screen. */
    private final List<ChapterList> pageStarts = new ArrayList<>();
    private ChapterList pageEnd;
    private int page;
    /** The position last opened; the one told while the chapter's text is not there yet. */
    private String location = TextModelList.joinPosition(0, 0, 0);

    public ReadingProgress(ReaderContext context) {
        super(context);
    }

    /** Whether the view is the primary reader of the controller in use. */
    public static boolean isActive(ReadingProgress view) {
        ActivityHolder holder = ActivityHolder.instance;
        // This compares identity: only the exact view set on the controller counts.
        return view != null && holder instanceof ReaderController
                && ((ReaderController) holder).primaryReader == view;
    }

    public abstract boolean onSingleTap(int x, int y);

    public abstract boolean onDoubleTap(int x, int y);

    public abstract boolean onFling(int x, int y, boolean reversed);

    public abstract boolean onTouchUp(int x, int y);

    public abstract boolean onPress(int x, int y);

    public abstract boolean onLongPress(int x, int y);

    public abstract PageHeaderPainter getAnimator();

    public abstract int getPageSpacing();

    public abstract boolean isPageEnd();

    public abstract int getViewWidth();

    public abstract ZLFile getCurrentFile();

    public abstract ColorValue getHighlightStyle(ErrorRetryListener element);

    public abstract ColorValue getBookmarkStyle();

    @Override
    public PageHeaderPainter getCurrentStyle() {
        return getAnimator();
    }

    @Override
    public ZLFile getFile() {
        return getCurrentFile();
    }

    @Override
    public ColorValue createHighlight(ErrorRetryListener target) {
        return getHighlightStyle(target);
    }

    @Override
    public ColorValue getDefaultPainter() {
        return getBookmarkStyle();
    }

    @Override
    public int getBottomMargin() {
        return getPageSpacing();
    }

    @Override
    public int getPaddingTop() {
        return 0;
    }

    @Override
    public int getPaddingBottom() {
        return 0;
    }

    @Override
    public boolean isVerticalScroll() {
        return false;
    }

    @Override
    public boolean isRightToLeft() {
        return false;
    }

    // No text selection: no point is on a selection, a line or a region.
    @Override
    public boolean isSelectedAt(int x, int y) {
        return false;
    }

    @Override
    public boolean isOnLine(int x, int y) {
        return false;
    }

    @Override
    public boolean containsPoint(int x, int y) {
        return false;
    }

    @Override
    public boolean isInRegion(int x, int y) {
        return false;
    }

    @Override
    public boolean isInRegionWithFlag(int x, int y, boolean selectedOnly) {
        return false;
    }

    @Override
    public boolean isBlank(int x, int y) {
        return false;
    }

    @Override
    public void setLastElement(ChapterPosition position) {
    }

    @Override
    public boolean isLastElement(ChapterPosition position) {
        return false;
    }

    @Override
    public int getElementLength(ChapterPosition position) {
        return pageState.index;
    }

    @Override
    public boolean isOverflowing() {
        return false;
    }

    @Override
    public PendingChapter buildPage(PageLayout painter, ChapterPosition position) {
        return null;
    }

    @Override
    public PendingChapter buildPageFromText(PageLayout painter, PageItem textElementMap) {
        return null;
    }

    /** The title of a pending chapter. */
    public String getChapterText(PendingChapter chapter) {
        // The chapter must not be null. The title is null when no text models are set.
        return textModels != null ? textModels.getChapterTitle(chapter.chapterIndex) : null;
    }

    public void setTextModels(TextModelList models) {
        textModels = models;
    }

    /** Closes the open chapter: no pages are laid out. */
    public void resetState() {
        pageState.index = 0;
        pageState.items.clear();
        pageStarts.clear();
        pageEnd = null;
        page = 0;
        // Without a reset, getCurrentChapterKey would still report the closed chapter's position.
        location = TextModelList.joinPosition(0, 0, 0);
    }

    public void bindLayout(PageLayout layout) {
        setCanvas(layout);
    }

    public void layoutPageRange(PageItem page, ChapterList start, ChapterList end) {
        layoutPage(start, end);
    }

    /**
     * Lays one page out from start and moves end to where the next page begins: words go on a
     * line while they fit the text width (a word wider than the line takes it alone), lines go on
     * the page while they fit the available height.
     */
    public void layoutPage(ChapterList start, ChapterList end) {
        // Worked example: a canvas of 1080 with margins 40 and 40 leaves a line width of 1000.
        int width = getCanvasWidth() - getLeftMargin() - getRightMargin();
        int height = getAvailableHeight();
        // This is at least 1: a height of zero or less would never fill the page, and the loop
        // would not end.
        int lineHeight = Math.max(1, getCachedHeight());
        ItemGroup group = start.group;
        int element = start.lineIndex;
        int chr = start.wordIndex;
        int used = 0;
        // A line is begun only if a whole line height still fits. With a height of 900 and lines
        // of 40, that gives at most 22 lines (880).
        while (group != null && used + lineHeight <= height) {
            int x = 0;
            while (element < group.items.size()) {
                // chr matters only for the page's first element, which may begin inside a word.
                int w = measureElement(group.getItem(element), chr);
                // x > 0 lets the first word onto a line even when it is too wide, so each line
                // takes at least one word and layout always moves on.
                if (x > 0 && x + w > width) {
                    break;
                }
                x += w;
                element++;
                chr = 0;
            }
            used += lineHeight;
            // At the last group the loop stops, and end is left past that group's last element.
            if (element >= group.items.size()) {
                if (group.isLast()) {
                    break;
                }
                group = ItemGroup.of(group.model, group.index + 1);
                element = 0;
            }
        }
        end.group = group;
        end.lineIndex = element;
        end.wordIndex = chr;
    }

    /**
     * Opens a chapter at a position: lays its pages out from the chapter start up to the page that
     * holds the position; the page on screen starts at the position, as the engine's go-to does.
     */
    public void setLocation(int chapterIndex, String position) {
        pageState.index = chapterIndex;
        location = position;
        // Old pages are dropped before the early returns, so isReady is false when the chapter
        // cannot be laid out.
        pageStarts.clear();
        pageEnd = null;
        page = 0;
        if (textModels == null) {
            return;
        }
        // Pages are always laid out from the chapter start, so page breaks do not depend on the
        // position opened.
        ChapterList start = textModels.buildPageCursor(chapterIndex, TextModelList.joinPosition(0, 0, 0));
        if (start == null || start.isBlank()) {
            return;
        }
        ChapterList target = textModels.buildPageCursor(chapterIndex, position);
        while (true) {
            // end is a copy, so the stored start stays put while layoutPage moves end.
            ChapterList end = new ChapterList(start);
            layoutPage(start, end);
            pageStarts.add(start);
            pageEnd = end;
            // The loop stops at the end of the text, on no progress (which guards against looping
            // forever), without a target, or once the page passes the target. A target exactly at
            // a page end becomes the next page's start.
            if (end.isEndOfText() || end.samePositionAs(start)
                    || target == null || target.isBlank() || end.compare(target) > 0) {
                break;
            }
            start = new ChapterList(end);
            start.normalize();
        }
        // The last page laid out is the one that holds the target.
        page = pageStarts.size() - 1;
        // A target inside the page, not at its start, makes that page begin at the target, and its
        // end is laid out again.
        if (target != null && !target.isBlank() && !target.isEndOfText() && start.compare(target) < 0) {
            pageStarts.set(page, target);
            pageEnd = new ChapterList(target);
            layoutPage(target, pageEnd);
        }
    }

    public boolean isReady() {
        return !pageStarts.isEmpty();
    }

    /** Turns to the next or previous page of the chapter; false at the chapter's edge. */
    public boolean moveTo(ChapterPosition position) {
        if (!isReady()) {
            return false;
        }
        // Turning back lays the stored start out again to recompute pageEnd. Later starts stay in
        // the list.
        if (position == ChapterPosition.previous) {
            if (page == 0) {
                return false;
            }
            page--;
            pageEnd = new ChapterList(pageStarts.get(page));
            layoutPage(pageStarts.get(page), pageEnd);
            return true;
        }
        // Any other position, including the current one, gives false, as does being at the end of
        // the text.
        if (position != ChapterPosition.next || pageEnd.isEndOfText()) {
            return false;
        }
        ChapterList start = new ChapterList(pageEnd);
        start.normalize();
        page++;
        // The next start is always taken from this page's end, so a stored start is overwritten
        // rather than reused.
        if (page < pageStarts.size()) {
            pageStarts.set(page, start);
        } else {
            pageStarts.add(start);
        }
        pageEnd = new ChapterList(start);
        layoutPage(start, pageEnd);
        return true;
    }

    /** The page on screen, or the one before or after it in the chapter; null past its edges. */
    public PageItem getPageItem(ChapterPosition position) {
        if (!isReady()) {
            return null;
        }
        int index = page;
        ChapterList start;
        if (position == ChapterPosition.previous) {
            if (page == 0) {
                return null;
            }
            index = page - 1;
            start = pageStarts.get(index);
        } else if (position == ChapterPosition.next) {
            if (pageEnd.isEndOfText()) {
                return null;
            }
            index = page + 1;
            // The next page is not laid out: only its start is derived from pageEnd, and its index
            // may not be stored yet.
            start = new ChapterList(pageEnd);
            start.normalize();
        } else {
            start = pageStarts.get(page);
        }
        PageItem item = new PageItem();
        item.chapterIndex = pageState.index;
        item.pageIndex = index;
        item.paragraphIndex = start.getParagraphIndex();
        if (textModels != null) {
            // Without text models the position stays unset.
            item.position = textModels.getCursorPosition(pageState.index, start);
        }
        item.state = PageState.Ready;
        item.chapterId = ReaderHelper.toChapterKey(pageState.index);
        item.adEnabled = ReaderHelper.needShowAd(item.chapterId);
        return item;
    }

    public ChapterList getCurrentRange() {
        return isReady() ? pageStarts.get(page) : null;
    }

    public ChapterList getPageRange() {
        return pageEnd;
    }

    public Pair<ChapterList, ChapterList> getRanges() {
        return new Pair<>(getCurrentRange(), getPageRange());
    }

    /** The position string of the page on screen's start. */
    public String getCurrentChapterKey() {
        if (!isReady() || textModels == null) {
            return location;
        }
        // The key is the start of the page on screen, so laying out again lands on that page.
        return textModels.getCursorPosition(pageState.index, pageStarts.get(page));
    }

    /** Drops the measured line height (after a font change) and lays the open chapter out again. */
    public void clearCaches() {
        // The height is dropped before the relayout, so the new pages use the new measure.
        cachedHeight = -1;
        refreshView();
    }

    /** Lays the open chapter out again (after a size or style change) at the page on screen. */
    public void refreshView() {
        // The argument is evaluated before setLocation clears the pages, so the position on screen
        // survives.
        setLocation(pageState.index, getCurrentChapterKey());
    }

    /** Readies a page to be laid out: it is preparing, and links of an earlier layout go. */
    public void addPageItem(PageItem item) {
        item.state = PageState.Preparing;
        item.hyperlinks.clear();
    }

    /**
     * The page on screen changed (page is the one turned to, null after a scroll): the banner is
     * shown or hidden for the page now on screen.
     */
    public void updateAd(PageItem page) {
        BannerManager.getInstance().refreshBanner();
    }

    /** Whether the cursor is at the end of its chapter's text: the page it ends is the chapter's last. */
    public boolean getChapterState(ChapterList cursor) {
        return cursor != null && cursor.isEndOfText();
    }
}
