// Stands in for the e-book engine's page view (outside code): lays a chapter's text (the one the
// reader's core shows, or one given) out into lines and pages for the view's size, font family and
// line spacing, opens it at the core's position (loading its text when the core moved to a chapter
// without it), keeps the page index, goes on to the core's next or previous chapter past the edges,
// draws the current page (or any page into a bitmap) in the page and text colours of the reader's
// theme, moves the core to the shown page and has it save the position after each turn (a tap at
// the sides or a drag), opens the reader's menu on a tap in the middle,
// auto-scrolls in the page mode, has the reader show the scroll mode's page list, shows the failed-page panel over a chapter (or catalog) that
// failed to load and loads it again on its retry (a chapter also from the source chosen in its
// change-source panel); also tells whether a bookmark
// position lies on a page. The host's ads come as pages of their own between the text pages (its
// inline ad every so many pages, its chapter-end ad after a chapter's last page), and after each
// turn the reader's banner is shown or hidden for the page; a shown page has the reader show its danmu
// layer and field.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.example.novelaarmerge.R;
import app.cache.ChapterData;
import app.cache2.ImmediatePageLoader;
import app.novel.model.CatalogBook;
import app.reader.task.DataHolder;
import app.reader.view.WidgetOuterClickListener;
import app.ui.toast.NovelToast;
import model.ChapterInfo;

import app.cache.PlainParagraph;
import app.cache.ReaderEngineImpl;
import app.cache.TextModelList;
import model.BookInfo;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.reader.render.PlayerResetCallback;
import app.reader.task.LoadOnlineChapterTask;
import app.reading.progress.priority.LoadPriority;
import app.novel.reader.ReaderHelper;
import app.reader.progress.ReadingProgress;
import app.novel.reader.FailedPageView;
import app.cache2.CacheTask;
import app.reader.model.BookRef;
import app.reader.model.LoginStatus;
import app.reader.render.PlayerResetCallback;
import app.reader.task.LoadOnlineChapterTask;
import app.reader.view.AutoScroll;
import app.reader.view.FontListLoader;
import app.reader.view.DownloadResultListener;
import app.reader.view.LoadingRetryClickListener;
import app.reading.progress.priority.LoadPriority;
import app.reader.view.ShiftPageViewController;
import app.range.ChapterList;
import app.range.PayloadItem;
import app.range.TextWord;
import canvas.PageLayout;
import style.ReaderSettings;
import bc.TtsPlayer;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import reader.controller.ReaderController;
import reader.animation.AnimationDirection;
import reader.engine.text.core.view.ChapterPosition;
import reader.page.PageItem;
import ads.AdFrequencyControl;
import ads.InlineAd;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;
import store.LastPageStore;

public class ZLAndroidWidget extends View implements TtsPlayer {
    private static WeakReference<ZLAndroidWidget> shownWidget = new WeakReference<>(null);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private String text = "";
    /** Whether the text was given (setText) rather than taken from the reader's core. */
    private boolean textGiven;
    /** The core's chapter the text was taken from, and whether it opens at its last page. */
    private int chapter = -1;
    private boolean openAtEnd;
    /** The laid-out lines, and the first line of each page. */
    private final List<String> lines = new ArrayList<>();
    private final List<Integer> pageStarts = new ArrayList<>();
    /** The text's paragraphs, the core's paragraph index of each, and each line's paragraph and first char. */
    private String[] paragraphs = {};
    private final List<Integer> paragraphIndexes = new ArrayList<>();
    private final List<Integer> lineParagraphs = new ArrayList<>();
    private final List<Integer> lineOffsets = new ArrayList<>();
    /** The core's position to open at once the text is laid out; null to stay on the page. */
    private String openPosition;
    private int laidOutWidth = -1;
    private int laidOutHeight = -1;
    /** Whether the shown chapter (or the book's catalog) had failed to load when the text was taken. */
    private boolean laidOutFailed;
    private int pageIndex;
    /** Screen brightness in percent, 0 to 100; below 100 the page is dimmed. */
    private int brightness = 100;
    /** The bitmaps of the shown and the next page while the page mode auto-scrolls. */
    private final Bitmap[] scrollPages = new Bitmap[2];
    /** Where the dragging finger started, and whether pages turn sideways. */
    private int dragStartX, dragStartY;
    private boolean dragHorizontal = true;
    /** Whether a finger is down on the view. */
    private boolean touchDown;

    public ZLAndroidWidget(Context context) {
        this(context, null);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        paint.setColor(Color.BLACK);
        paint.setTextSize(18 * density);
        footerPaint.setColor(Color.GRAY);
        footerPaint.setTextSize(12 * density);
    }

    /** The page view that is in a window now, or null. */
    public static ZLAndroidWidget shown() {
        return shownWidget.get();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shownWidget = new WeakReference<>(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shownWidget.get() == this) {
            shownWidget.clear();
        }
    }

    /**
     * Whether a bookmark's position lies on the page from start (inclusive) to end (exclusive).
     * Positions are colon-separated numbers compared field by field; unparsable ones match only
     * the start exactly.
     */
    public static boolean isPositionOnPage(String start, String end, String position) {
        int[] p = parsePosition(position);
        int[] s = parsePosition(start);
        if (p == null || s == null) {
            return position != null && position.equals(start);
        }
        int[] e = parsePosition(end);
        return comparePositions(s, p) <= 0 && (e == null || comparePositions(p, e) < 0);
    }

    private static int[] parsePosition(String position) {
        if (position == null || position.isEmpty()) {
            return null;
        }
        String[] parts = position.split(":");
        int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    private static int comparePositions(int[] a, int[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return a.length - b.length;
    }

    /** Opens a chapter's text at its first page. */
    public void setText(String chapterText) {
        text = chapterText != null ? chapterText : "";
        textGiven = true;
        pageIndex = 0;
        reset();
        invalidate();
    }

    /** Changes the font size; the page that holds the current first line stays open. */
    public void setTextSize(float px) {
        int firstLine = pageStarts.isEmpty() ? 0 : pageStarts.get(pageIndex);
        paint.setTextSize(px);
        reset();
        if (layout() && textGiven) {
            pageIndex = pageOfLine(firstLine);
        }
        invalidate();
    }

    /** Drops the layout; the next draw lays the text out again. */
    public synchronized void reset() {
        lines.clear();
        pageStarts.clear();
        laidOutWidth = -1;
        laidOutHeight = -1;
    }

    /** Repaints the current page. */
    public void repaint() {
        invalidate();
    }

    /** Drops the page layout to free memory; the next draw lays the text out again. */
    public void releaseLayout() {
        reset();
        invalidate();
    }

    /** Repaints after the reader moved on to the book's end page. */
    public void repaintForLastPage() {
        invalidate();
    }

    /**
     * Draws the page into bitmap, then runs done: a page item laid out from its start to its end
     * cursor (the vertical page mode's pages) draws that text; another page draws the page this
     * view is on.
     */
    public void renderPage(Object page, Bitmap bitmap, Runnable done) {
        if (page instanceof PageItem && !((PageItem) page).startCursor.isBlank()) {
            drawRange(new Canvas(bitmap), ((PageItem) page).startCursor, ((PageItem) page).endCursor);
        } else {
            draw(new Canvas(bitmap));
        }
        if (done != null) {
            done.run();
        }
    }

    /** Draws the text from start to end (a paragraph a line or more) as a page. */
    private synchronized void drawRange(Canvas canvas, ChapterList start, ChapterList end) {
        StringBuilder sb = new StringBuilder();
        ChapterList cursor = new ChapterList(start);
        while (!cursor.isBlank() && cursor.compare(end) < 0 && !cursor.isEndOfText()) {
            PayloadItem item = cursor.getPayload();
            if (item instanceof TextWord) {
                TextWord word = (TextWord) item;
                sb.append(word.chars, word.offset + cursor.wordIndex, word.wordLength - cursor.wordIndex);
            } else if (item != null) {
                sb.append(item == PayloadItem.NEW_LINE ? '\n' : ' ');
            }
            cursor.lineIndex++;
            cursor.wordIndex = 0;
            if (cursor.isAtEnd() && !cursor.isEndOfText()) {
                sb.append('\n');
                cursor.normalize();
            }
        }
        ReaderController core = ReaderHelper.getReaderCore();
        canvas.drawColor(core != null ? core.getBackgroundColor() : Color.WHITE);
        paint.setColor(core != null ? core.getTextColor() : Color.BLACK);
        int width = canvas.getWidth() - 2 * margin;
        float y = margin - paint.ascent();
        for (String para : sb.toString().split("\n", -1)) {
            int from = 0;
            do {
                int count = Math.max(1, paint.breakText(para, from, para.length(), true, width, null));
                canvas.drawText(para, from, Math.min(para.length(), from + count), margin, y, paint);
                y += lineHeight();
                from += count;
            } while (from < para.length());
        }
    }

    public void repaintAtTouch() {
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void start() {
        invalidate();
    }

    public void startManualScroll(int x, int y) {
        dragStartX = x;
        dragStartY = y;
    }

    public void startFling(int x, int y, AnimationDirection direction, boolean reversed) {
        dragHorizontal = direction == AnimationDirection.rightToLeft;
    }

    public void startAnimatedScroll(int x, int y, int speed) {
        int moved = dragHorizontal ? dragStartX - x : dragStartY - y;
        if (moved > 0) {
            turnToNextPage();
        } else if (moved < 0) {
            turnToPreviousPage();
        }
    }

    /** Height of the footer line under the text. */
    public int getHeaderAndFooterHeight() {
        return (int) (footerPaint.getFontSpacing() + margin);
    }

    /** The y just under the last text line of the page; the top margin for a page not laid out. */
    public int getTextBottom(int page) {
        if (!layout() || page < 0 || page >= pageStarts.size()) {
            return margin;
        }
        return margin + (int) ((pageEnd(page) - pageStarts.get(page)) * lineHeight());
    }

    /** The typeface of the family: a font file of the fonts directory, else the platform's family. */
    private static Typeface typeface(String family) {
        File[] files = (File[]) FontListLoader.getFontMap(false).get(family);
        if (files != null && files[0] != null) {
            return Typeface.createFromFile(files[0]);
        }
        return Typeface.create(family, Typeface.NORMAL);
    }

    /** The height of a text line: the font size times the line spacing (in percent) of the style. */
    private float lineHeight() {
        return Math.max(paint.getFontSpacing(), paint.getTextSize()
                * ReaderSettings.getInstance().getStyle().lineMetrics.getValue() / 100f);
    }

    /** Sets the brightness in percent (0 to 100). */
    public void setBrightness(int value) {
        brightness = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public int getPageIndex() {
        layout();
        return pageIndex;
    }

    public int getPageCount() {
        layout();
        return pageStarts.size();
    }

    /** The text of the current page, one line a row. */
    public synchronized String getPageText() {
        if (!layout() || pageStarts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = pageStarts.get(pageIndex); i < pageEnd(pageIndex); i++) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    public boolean turnToNextPage() {
        if (turnToAdPage()) {
            return true;
        }
        if (layout() && pageIndex + 1 < pageStarts.size()) {
            pageIndex++;
            invalidate();
            storePosition();
            return true;
        }
        return openChapter(1);
    }

    /**
     * The host's ads as pages of their own, over this view in the reader's ad container: a turn
     * while one shows takes it away and goes on (a turn back goes back to the page under it);
     * after the last page of a chapter that ends with an ad comes the host's chapter-end ad, and
     * once the pages turned since the last ad reach the host's interval its inline ad. True when
     * an ad page took the turn.
     */
    private boolean turnToAdPage() {
        FBReader reader = ReaderHelper.getFbReader();
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (textGiven || reader == null || callback == null || !layout()) {
            return false;
        }
        RelativeLayout adRoot = reader.getAdRoot();
        // As in the vertical page mode, no ad pages come while the book is read aloud.
        if (hideAdPage(reader) || ReaderHelper.isVoicePlaying()) {
            return false;
        }
        ReaderHelper.notifyNextPage();
        String chapterKey = ReaderHelper.toChapterKey(chapter);
        View ad = null;
        if (pageIndex + 1 >= pageStarts.size() && AdFrequencyControl.shouldShow(chapter)) {
            // As the vertical page mode's ad page after a chapter's last page: the host's ad view.
            ad = callback.createView("get_ad_view", chapterKey);
            if (ad != null) {
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                adRoot.removeAllViews();
                adRoot.addView(ad, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                adRoot.setVisibility(VISIBLE);
            }
        } else if (ReaderHelper.shouldShowAd(chapterKey, 0, true) && InlineAd.getInstance().requestAd(false)
                && InlineAd.getInstance().dispatchState(0) == 0) {
            ad = InlineAd.getInstance().adView;
        }
        if (ad == null) {
            return false;
        }
        ReaderController core = ReaderHelper.getReaderCore();
        adRoot.setBackgroundColor(core != null ? core.getBackgroundColor() : Color.WHITE);
        ReaderHelper.onAdViewShown();
        return true;
    }

    /**
     * On a chapter's last page the reader's callback makes the chapter's tail ad, which shows in
     * the tail container below the page's text (under the ad pages); on any other page, and while
     * the chapter's text is not there, the container hides.
     */
    private void showChapterTailAd() {
        FBReader reader = ReaderHelper.getFbReader();
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (reader == null || callback == null) {
            return;
        }
        RelativeLayout tail = reader.getTailLayer();
        if (!layout() || text.isEmpty() || pageIndex + 1 < pageStarts.size()) {
            tail.setVisibility(GONE);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("dataId", ReaderHelper.toChapterKey(chapter));
        } catch (JSONException e) {
            return;
        }
        View ad = callback.createView("GET_CHAPTER_TAIL_AD_VIEW", data);
        if (ad == null) {
            return;
        }
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tail.getLayoutParams();
        params.setMargins(0, getTextBottom(pageIndex), 0, 0);
        tail.setLayoutParams(params);
        tail.removeAllViews();
        tail.addView(ad);
        tail.setVisibility(VISIBLE);
    }

    /** Takes the ad page away if one shows (and the inline ad's pending redraw); false when none shows. */
    private static boolean hideAdPage(FBReader reader) {
        InlineAd inline = InlineAd.getInstance();
        if (reader.getAdRoot().getVisibility() != VISIBLE) {
            return false;
        }
        inline.dispatchState(3);
        if (inline.adView != null) {
            inline.adView.removeCallbacks(inline.updater);
        }
        reader.getAdRoot().setVisibility(GONE);
        return true;
    }

    public boolean turnToPreviousPage() {
        FBReader reader = ReaderHelper.getFbReader();
        if (reader != null && hideAdPage(reader)) {
            return true;
        }
        if (layout() && pageIndex > 0) {
            pageIndex--;
            invalidate();
            storePosition();
            return true;
        }
        return openChapter(-1);
    }

    /**
     * Moves the reader's core to the shown page's start and has it save the position, as the
     * engine does after each page turn.
     */
    private void storePosition() {
        ReaderController core = ReaderHelper.getReaderCore();
        if (!textGiven && core != null) {
            if (layout()) {
                moveCore();
            }
            showChapterTailAd();
            core.refreshPageView();
            post(this::updateBanner);
        }
    }

    /** A page came on screen: the reader shows or hides its banner for it. */
    private void updateBanner() {
        ReadingProgress view = ReaderHelper.getActiveBookView();
        if (!textGiven && view != null) {
            view.updateAd(null);
        }
    }

    /** Moves the reader's core to the shown page's start, its page measured on this view's size. */
    private void moveCore() {
        ReadingProgress view = ReaderHelper.getActiveBookView();
        if (!textGiven && view != null && !paragraphIndexes.isEmpty()) {
            view.bindLayout(new PageLayout(new Canvas(), getWidth(), getHeight(), paint.getTextSize()));
            view.setLocation(chapter, positionOfLine(pageStarts.get(pageIndex)));
        }
    }

    /**
     * The start of each element of a paragraph's text as the core splits it: a word, one
     * separator for each run of spaces, one for each line break.
     */
    private static List<Integer> elementStarts(String paragraph) {
        List<Integer> starts = new ArrayList<>();
        boolean lastSeparator = false;
        int start = 0;
        for (int i = 0; i <= paragraph.length(); i++) {
            char c = i < paragraph.length() ? paragraph.charAt(i) : ' ';
            if (c == ' ' || c == '\t' || c == '\n' || c == '\u3000') {
                if (i > start) {
                    starts.add(start);
                    lastSeparator = false;
                }
                if (i < paragraph.length() && (c == '\n' || !lastSeparator)) {
                    starts.add(i);
                    lastSeparator = c != '\n';
                }
                start = i + 1;
            }
        }
        return starts;
    }

    /** The core's position ("paragraph:element:0") of the first element that starts on the line or after it. */
    private String positionOfLine(int line) {
        int paragraph = lineParagraphs.get(line);
        List<Integer> starts = elementStarts(paragraphs[paragraph]);
        int element = 0;
        while (element < starts.size() && starts.get(element) < lineOffsets.get(line)) {
            element++;
        }
        return TextModelList.joinPosition(paragraphIndexes.get(paragraph), element, 0);
    }

    /** The line that holds the core's position (the chapter's end: its last line). */
    private int lineOfPosition(String position) {
        int paragraph = paragraphIndexes.indexOf(TextModelList.parseParagraphIndex(position));
        if (paragraph < 0) {
            return TextModelList.parseParagraphIndex(position) < 0 ? lines.size() - 1 : 0;
        }
        List<Integer> starts = elementStarts(paragraphs[paragraph]);
        int element = TextModelList.parseElementIndex(position);
        int offset = element < starts.size() ? starts.get(element) : paragraphs[paragraph].length();
        int line = lineParagraphs.indexOf(paragraph);
        while (line + 1 < lines.size() && lineParagraphs.get(line + 1) == paragraph
                && lineOffsets.get(line + 1) <= offset) {
            line++;
        }
        return line;
    }

    /**
     * Moves the reader's core to the chapter step away from the shown one (the next at its first
     * page, the previous at its last); the text is loaded when the view takes it and it is not there.
     */
    private boolean openChapter(int step) {
        ReaderController core = ReaderHelper.getReaderCore();
        ReadingProgress view = ReaderHelper.getActiveBookView();
        if (textGiven || core == null || view == null || view.textModels == null
                || view.textModels.bookDirectory == null) {
            return false;
        }
        int target = view.pageState.index + step;
        if (target >= view.textModels.bookDirectory.chapters.size() && core.book.getReadType() != BookRef.LOCAL_TXT) {
            // Past the book's last page: the book's end (a local book has no online end page).
            new DownloadResultListener(this, view, core.book, view.textModels).onEvent(1);
        }
        if (target < 0 || target >= view.textModels.bookDirectory.chapters.size()) {
            return false;
        }
        view.setLocation(target, TextModelList.joinPosition(0, 0, 0));
        openAtEnd = step < 0;
        reset();
        invalidate();
        storePosition();
        return true;
    }

    /**
     * Takes the text of the chapter that the reader's core shows, to open at the core's position;
     * empty while it is not loaded, and loaded when the core moved to it without its text.
     */
    private void takeCoreText() {
        ReadingProgress view = ReaderHelper.getActiveBookView();
        if (view == null) {
            return;
        }
        ZLTextModel model = view.textModels != null ? view.textModels.getTextModelAt(view.pageState.index, 1) : null;
        ReaderController core = ReaderHelper.getReaderCore();
        if (model == null && chapter >= 0 && chapter != view.pageState.index && core != null && core.book != null) {
            // As the core does when it opens a chapter: the text is loaded, then the view shown anew.
            util.ReaderHelper.getPlayerController(core.appContext).enqueue(1, core.book.getNovelId(),
                    LoadPriority.ONLINEIMMEDIATELY, new LoadOnlineChapterTask(core.appContext,
                            CacheTask.makeIndexedKey(core.book.getNovelId(), view.pageState.index,
                                    core.book.getReadType(), 3), core.book, view.pageState.index, 2,
                            view.textModels, new PlayerResetCallback(null)), false);
        }
        chapter = view.pageState.index;
        FBReader reader = ReaderHelper.getFbReader();
        BookInfo payInfo = view.textModels != null ? view.textModels.getPayInfo(chapter) : null;
        if (reader != null) {
            post(() -> reader.showPayPage(payInfo));
            post(reader::showDanmu);
            post(this::showChapterTailAd);
        }
        StringBuilder sb = new StringBuilder();
        paragraphIndexes.clear();
        for (int i = 0; model != null && i < model.getParagraphsNumber(); i++) {
            if (!(model.getParagraph(i) instanceof PlainParagraph)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\n');
            }
            paragraphIndexes.add(i);
            ReaderEngineImpl it = ((PlainParagraph) model.getParagraph(i)).createCursor();
            while (it.hasNext()) {
                it.next();
                if (it.type == 1) {
                    sb.append(it.textData, it.textOffset, it.textLength);
                }
            }
        }
        text = sb.toString();
        if (model == null && view.textModels != null && loadFailed(view.textModels, chapter)) {
            post(() -> failedPageOf(this).showRetryButton(margin, getHeight() / 2,
                    new LoadingRetryClickListener(new FailedPageButtons(this))));
            if (view.textModels.bookDirectory != null) {
                // A chapter of the catalog may come from another of its sources.
                post(() -> failedPageOf(this).showChangeButton(margin, getHeight() / 2 + 3 * margin,
                        new WidgetOuterClickListener(new FailedPageButtons(this))));
            }
        }
        if (model != null) {
            openPosition = openAtEnd ? TextModelList.joinPosition(-1, -1, -1) : view.getCurrentChapterKey();
            openAtEnd = false;
        }
    }

    /** Whether the chapter failed to load (a network or site error), or the book's catalog did. */
    private static boolean loadFailed(TextModelList models, int chapter) {
        if (models.bookDirectory == null) {
            return models.isLoaded;
        }
        LoginStatus status = models.getStyleAt(chapter);
        return status == LoginStatus.FAILED_NETWORK_DATA_ERROR || status == LoginStatus.FAILED_NETWORK_SITE_ERROR;
    }

    /**
     * Splits the text into lines that fit the width (paragraphs at '\n') and the lines into
     * pages by height. Returns false while the view has no size.
     */
    private synchronized boolean layout() {
        int width = getWidth() - 2 * margin;
        int height = getHeight() - 2 * margin - getHeaderAndFooterHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        ReadingProgress view = textGiven ? null : ReaderHelper.getActiveBookView();
        // A load that failed since (as the reader asks whether a page shows) takes the text again, which offers Reload.
        boolean failed = view != null && view.textModels != null && loadFailed(view.textModels, view.pageState.index);
        if (width == laidOutWidth && height == laidOutHeight
                && (view == null || view.pageState.index == chapter && failed == laidOutFailed)) {
            return true;
        }
        laidOutFailed = failed;
        if (!textGiven) {
            takeCoreText();
        }
        paint.setTypeface(typeface(ReaderSettings.getInstance().getStyle().getText()));
        lines.clear();
        pageStarts.clear();
        lineParagraphs.clear();
        lineOffsets.clear();
        paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            String para = paragraphs[p];
            int start = 0;
            do {
                int count = paint.breakText(para, start, para.length(), true, width, null);
                if (count <= 0) {
                    count = 1;
                }
                if (start < para.length()) {
                    count = Math.min(count, para.length() - start);
                }
                lines.add(para.substring(start, Math.min(para.length(), start + count)));
                lineParagraphs.add(p);
                lineOffsets.add(start);
                start += count;
            } while (start < para.length());
        }
        int perPage = Math.max(1, (int) (height / lineHeight()));
        for (int i = 0; i < lines.size(); i += perPage) {
            pageStarts.add(i);
        }
        laidOutWidth = width;
        laidOutHeight = height;
        post(this::updateBanner);
        if (openPosition != null) {
            pageIndex = pageOfLine(lineOfPosition(openPosition));
            openPosition = null;
            moveCore();
        }
        pageIndex = Math.min(pageIndex, pageStarts.size() - 1);
        return true;
    }

    private int pageEnd(int page) {
        return page + 1 < pageStarts.size() ? pageStarts.get(page + 1) : lines.size();
    }

    private int pageOfLine(int line) {
        int page = 0;
        while (page + 1 < pageStarts.size() && pageStarts.get(page + 1) <= line) {
            page++;
        }
        return page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AutoScroll.active && !ShiftPageViewController.isReadingModeActive() && drawAutoScroll(canvas)) {
            return;
        }
        drawPage(canvas, pageIndex);
        // The vertical page mode: the shift controller's page list shows over this view.
        if (ShiftPageViewController.isReadingModeActive() && !ShiftPageViewController.loading
                && getContext() instanceof FBReader) {
            post(((FBReader) getContext())::showShiftList);
        }
    }

    /** Draws the page (0-based) of the laid-out text; false when there is no such page. */
    private synchronized boolean drawPage(Canvas canvas, int page) {
        ReaderController core = ReaderHelper.getReaderCore();
        canvas.drawColor(core != null ? core.getBackgroundColor() : Color.WHITE);
        paint.setColor(core != null ? core.getTextColor() : Color.BLACK);
        if (!layout() || page < 0 || page >= pageStarts.size()) {
            return false;
        }
        float spacing = lineHeight();
        float y = margin - paint.ascent();
        for (int i = pageStarts.get(page); i < pageEnd(page); i++) {
            canvas.drawText(lines.get(i), margin, y, paint);
            y += spacing;
        }
        String footer = (page + 1) + "/" + pageStarts.size();
        canvas.drawText(footer, getWidth() - margin - footerPaint.measureText(footer),
                getHeight() - margin, footerPaint);
        if (brightness < 100) {
            canvas.drawColor(Color.argb((100 - brightness) * 200 / 100, 0, 0, 0));
        }
        return true;
    }

    /**
     * The auto-scroll of the page mode: the next page slides down over the current one; when it
     * has covered it, the view turns to it. False while there is no next page to scroll to.
     */
    private boolean drawAutoScroll(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0 || getPageIndex() + 1 >= getPageCount()) {
            return false;
        }
        if (scrollPages[0] == null || scrollPages[0].getWidth() != getWidth()
                || scrollPages[0].getHeight() != getHeight()) {
            scrollPages[0] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            scrollPages[1] = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Bitmap current = scrollPages[0];
        Bitmap next = scrollPages[1];
        drawPage(new Canvas(current), pageIndex);
        drawPage(new Canvas(next), pageIndex + 1);
        if (AutoScroll.instance == null) {
            AutoScroll.instance = new AutoScroll();
        }
        int before = AutoScroll.scrollOffset;
        AutoScroll.instance.draw(current, next, canvas);
        if (AutoScroll.scrollOffset < before) {
            turnToNextPage();
        }
        invalidate();
        return true;
    }

    /**
     * A drag past the touch slop turns the page its way; a tap on the right third turns to the
     * next page, on the left third to the previous, in the middle opens the reader's menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown = true;
            startManualScroll((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int moved = (int) (dragHorizontal ? event.getX() - dragStartX : event.getY() - dragStartY);
            boolean dragged = touchDown && Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            touchDown = false;
            if (dragged) {
                startAnimatedScroll((int) event.getX(), (int) event.getY(), 0);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                turnToNextPage();
            } else if (event.getX() < getWidth() / 3f) {
                turnToPreviousPage();
            } else if (getContext() instanceof FBReader) {
                ((FBReader) getContext()).openMenu();
            }
        }
        return true;
    }

    /** Turns to the next or previous page at once; this view does not animate the turn. */
    @Override
    public void scrollPage(ChapterPosition position, int x, int y, AnimationDirection direction, int speed) {
        if (position == ChapterPosition.next) {
            turnToNextPage();
        } else if (position == ChapterPosition.previous) {
            turnToPreviousPage();
        }
    }

    /**
     * Shows the change-source panel of the shown chapter: the host names the chapter's sources (a
     * worker waits for its answer on the reader's source loader), the panel lists them on the menu
     * layer, a tapped source is the choice and the panel's confirm loads the chapter again from it.
     * Without an answer the host's network error is shown.
     */
    public void showChangeSrcView() {
        ReaderController core = ReaderHelper.getReaderCore();
        ReadingProgress view = ReaderHelper.getActiveBookView();
        DataHolder holder = util.ReaderHelper.getDataHelper(getContext());
        if (core == null || core.book == null || view == null || view.textModels == null
                || view.textModels.bookDirectory == null || chapter < 0
                || chapter >= view.textModels.bookDirectory.chapters.size() || holder == null) {
            return;
        }
        ImmediatePageLoader loader = holder.loader;
        ChapterData data = view.textModels.bookDirectory.getChapter(chapter);
        BookInfo info = data.buildChapter(chapter);
        new Thread(() -> {
            long stamp = loader.markLoading();
            loader.callback.onLoadChapterFromNet(stamp, core.book.createBookInfo(), null, info);
            loader.awaitCompletion();
            Object[] answer = loader.pageIndex == 0 ? loader.pageData : null;
            post(() -> showSources(answer != null && answer.length > 0 ? (List<?>) answer[0] : null, data));
        }).start();
    }

    private ChangeSrcMenuView changeSrcMenu;

    private void showSources(List<?> sources, ChapterData data) {
        FBReader reader = ReaderHelper.getFbReader();
        if (sources == null || sources.isEmpty() || reader == null) {
            NovelToast.makeText(getContext(), R.string.novel_common_net_error).show();
            return;
        }
        ArrayList<ChangeSrcAdapter.ChangeSrcItem> items = new ArrayList<>();
        for (Object source : sources) {
            ChangeSrcAdapter.ChangeSrcItem item = new ChangeSrcAdapter.ChangeSrcItem();
            item.sourceName = ((CatalogBook) source).trimmedA;
            item.chapterName = ((CatalogBook) source).trimmedB;
            items.add(item);
        }
        if (changeSrcMenu != null && changeSrcMenu.getParent() != null) {
            ((ViewGroup) changeSrcMenu.getParent()).removeView(changeSrcMenu);
        }
        ChangeSrcMenuView menu = changeSrcMenu = new ChangeSrcMenuView(getContext());
        int[] chosen = {-1};
        menu.setSources(items, position -> chosen[0] = position);
        menu.setConfirmClickListener(v -> {
            menu.dismissMenu();
            if (chosen[0] >= 0) {
                // The chapter's text is asked for from the chosen source (its ctsrc).
                if (data.extra == null) {
                    data.extra = new ChapterInfo(data.chapterId, null, null, null, null, null, null);
                }
                data.extra.sourceKey = items.get(chosen[0]).sourceName;
                hideFailedPage();
                retryLoad(this);
            }
        });
        reader.attachMenuView(menu);
        menu.show();
    }

    /** The load of the shown chapter's text: whether the reader cancelled it and whether it ended. */
    public static final class TextLoad {
        public volatile boolean cancelled;
        public volatile boolean ended;
    }

    /** The laid-out pages of the view. */
    public final class Pages {
        /** Drops them after the text changed (a chapter came). */
        public void clearAndRepaint() {
            reset();
            postInvalidate();
        }

        /** Drops them to free memory when the view goes. */
        public void clear() {
            reset();
        }

        /** Draws the shown page again. */
        public void repaint() {
            postInvalidate();
        }
    }

    private final TextLoad textLoad = new TextLoad();
    private final Pages pages = new Pages();
    private FailedPageView failedPage;

    public static TextLoad textLoadOf(ZLAndroidWidget widget) {
        return widget.textLoad;
    }

    public static Pages pagesOf(ZLAndroidWidget widget) {
        return widget.pages;
    }

    /** The failed-page panel over the view, made in the view's parent on first use; null while the view has none. */
    public static FailedPageView failedPageOf(ZLAndroidWidget widget) {
        if (widget.failedPage == null && widget.getParent() instanceof ViewGroup) {
            widget.failedPage = new FailedPageView(widget.getContext(), (ViewGroup) widget.getParent());
        }
        return widget.failedPage;
    }

    /** Hides the failed-page panel. */
    public void hideFailedPage() {
        if (failedPage != null) {
            failedPage.hideRetryButton();
            failedPage.hideButtons();
            failedPage.hideSubRegionButton();
            failedPage.rootLayout.setVisibility(GONE);
        }
    }

    /**
     * Loads the shown text again (retry): the book's catalog when it failed, else the shown
     * chapter; the page is laid out and drawn anew when it comes.
     */
    public static void retryLoad(ZLAndroidWidget widget) {
        widget.textLoad.cancelled = false;
        widget.textLoad.ended = false;
        ReaderController core = ReaderHelper.getReaderCore();
        ReadingProgress view = ReaderHelper.getActiveBookView();
        if (core != null && core.book != null && view != null && view.textModels != null) {
            if (view.textModels.bookDirectory == null) {
                widget.reset();
                core.openBookWithConfig(core.book, null, null, null);
            } else {
                util.ReaderHelper.getPlayerController(widget.getContext()).submit(1, core.book.getNovelId(),
                        LoadPriority.ONLINEIMMEDIATELY, new LoadOnlineChapterTask(widget.getContext(),
                                CacheTask.makeIndexedKey(core.book.getNovelId(), widget.chapter,
                                        core.book.getReadType(), 3),
                                core.book, widget.chapter, 2, view.textModels, new PlayerResetCallback(null)), false);
            }
        }
        widget.invalidate();
    }

    /** The panel's change-source button: shows the change-source view. */
    public void onChangeSourceClick() {
        showChangeSrcView();
    }

    /** The panel's other button: hides the panel and draws the page again. */
    public void dismissFailedPage() {
        hideFailedPage();
        invalidate();
    }

    /** A tap on the page under the panel turns to the next page. */
    public static void turnToNextPage(ZLAndroidWidget widget) {
        widget.turnToNextPage();
    }

    /** After a banner came or went: lays the text out again when asked, and repaints. */
    public void refreshForBanner(boolean relayout) {
        if (relayout) {
            reset();
        }
        invalidate();
    }

    /** Lays the text out again and repaints, after the reader loaded. */
    public void onReaderLoaded() {
        reset();
        invalidate();
    }

    /** A long press in the vertical page mode goes to the view's long-click listener. */
    public void handleLongPress() {
        performLongClick();
    }

    /** Starts the auto-scroll of the page mode; its first frame shows the start hint when asked. */
    public void startAutoScroll(boolean showHint) {
        AutoScroll.eduPending = showHint;
        invalidate();
    }

    /** Shows or hides the auto-scroll view of the vertical page mode. */
    public void setAutoReadViewVisible(int visibility) {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (controller != null && controller.pageShadow != null) {
            controller.pageShadow.setVisibility(visibility);
        }
    }

    /**
     * Fetches the extra info of the pages from item on and tells the listener (event 0) when it
     * is there; this view keeps none, so it tells it at once.
     */
    public void loadPageAdvanceInfo(PageItem item, PageEventListener listener) {
        if (listener != null) {
            listener.onEvent(0);
        }
    }

    /** Draws the item's page into the bitmap; false when the text has no such page. */
    public boolean drawPageItem(Bitmap bitmap, PageItem page) {
        return drawPage(new Canvas(bitmap), page.pageIndex);
    }

    /** Draws the page at the slot (relative to the shown one) into the bitmap; false when there is none. */
    public boolean drawPageAt(Bitmap bitmap, ChapterPosition position) {
        return drawPage(new Canvas(bitmap), pageIndex + position.ordinal() - ChapterPosition.current.ordinal());
    }

    /** Asks for the item's page to be drawn again. */
    public void repaintPage(PageItem page) {
        postInvalidate();
    }
}
