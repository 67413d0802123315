/*
 * Measures and draws the words of a page through a replaceable PageLayout painter. It keeps the
 * current paragraph style, a PageHandler, which supplies line height and new-line width. Style
 * changes arrive as separator and ChapterHelper items passed to processElement, which resolves a
 * PageHandler and hands it to prepareLayout. prepareLayout loads that style into the painter and
 * clears the cached height when the style changes. Word widths are cached on each TextWord,
 * hyphenated pieces are built in a shared char buffer, and highlighted ranges come from each
 * word's TextMark list. The concrete subclass must be a ReaderViewAdapter, because the height and
 * highlight code cast this to it.
 */
package app.range;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import ac.ColorValue;
import page.LayoutMetrics;
import app.cache.PendingChapter;
import app.reader.render.FooterPainter;
import app.reader.render.PageHeaderPainter;
import app.reader.render.ReaderViewAdapter;
import app.reader.view.ShiftPageViewController;

import canvas.DefaultPageLayout;
import canvas.PageLayout;

import dc.ReaderContext;

import style.ChapterStyle;
import style.DefaultChapterStyle;
import style.FontSizeTable;
import style.ReaderSettings;
import style.ReaderStyle;

import io.NovelLog;

import reader.render.ChapterPageCache;

import reader.page.PageItem;
import app.android.assets.AndroidLibrary;
import reader.engine.text.core.view.ChapterPosition;
import reader.core.util.TriState;

public abstract class AbstractTextLayout {
    /**
     * Active style; prepareLayout replaces it, and getCachedHeight needs it non-null whenever its
     * cache is empty.
     */
    public PageHandler currentElement;
    public PageLayout painter;
    /**
     * Scratch space for a word slice plus a trailing hyphen. It starts at 20 chars, is replaced by
     * a larger array when a slice needs more, and the larger array is then kept.
     */
    public char[] buffer;
    public final ReaderContext model;
    /**
     * Built on the first prepareLayout and reused while non-null.
     */
    public LayoutMetrics layoutMetrics;
    /**
     * -1 means not yet computed; see getCachedHeight.
     */
    public int cachedHeight;

    public AbstractTextLayout(ReaderContext model) {
        this.painter = new DefaultPageLayout();
        this.model = model;
        this.cachedHeight = -1;
        this.buffer = new char[20];
        // Runs last because prepareLayout reads the painter, which must already exist.
        this.initStyle();
    }


    /**
     * True for exactly the items processElement reacts to: the SEPARATOR constant and any
     * ChapterHelper.
     */
    public boolean isSeparator(PayloadItem item) {
        if (item == PayloadItem.SEPARATOR) {
            return true;
        } else {
            return item != null && item instanceof ChapterHelper;
        }
    }

    public final int getCanvasWidth() {
        return this.painter.getCanvasWidth();
    }

    /**
     * Example: canvas 1000, top margin 40, bottom 30, 8dp resolving to 16 px, header offset 50 and
     * footer offset 20 give 1000 - 40 - 30 - 16 - 50 - 20 = 844. In reading mode the result is
     * canvas minus bottom margin only, 970, and the earlier subtractions are discarded.
     */
    public int getAvailableHeight() {
        int offset = this.getCanvasHeight() - this.getTopMargin() - this.getBottomMargin();
        // When ZLibrary has no instance, the 8dp gap is not subtracted.
        AndroidLibrary androidLibrary = (AndroidLibrary) ZLibrary.Instance();
        if (androidLibrary != null) {
            offset -= androidLibrary.getDimensionPixelSize(R.dimen.dimen_8dp);
        }
        if (ShiftPageViewController.isReadingModeActive()) {
            return this.getCanvasHeight() - this.getBottomMargin();
        } else {
            // A null header or footer painter simply contributes no offset.
            PageHeaderPainter h = this.getCurrentStyle();
            if (h != null) {
                offset -= h.getContentOffset();
            }
            FooterPainter s = ((ReaderViewAdapter) this).getScheduler();
            if (s != null) {
                offset -= s.measureOffset();
            }
            return offset;
        }
    }


    /**
     * Line height is offset + fontSize * ratio / 100 in integer arithmetic: font 40, ratio 150 and
     * offset 10 give 40*150/100 = 60, plus 10 = 70. The value is kept until prepareLayout switches
     * to another element; setCanvas doesn't clear it.
     */
    public final int getCachedHeight() {
        if (this.cachedHeight == -1) {
            PageHandler e = this.currentElement;
            int x = this.painter.getFontSize();
            x = x * e.getRatio() / 100;
            this.cachedHeight = e.getOffset() + x;
        }
        return this.cachedHeight;
    }


    public final void initStyle() {
        this.prepareLayout(ReaderSettings.getInstance().getStyle());
    }

    /**
     * toCalculate is a start index into the word. At 0 the full width comes from word.width, which
     * counts as unmeasured while at most 1 (new words hold -1) and is stored once measured. Any
     * other start measures the remaining wordLength - toCalculate chars afresh each time; for
     * example, 3 on an 8-char word measures 5 chars.
     */
    public final int getWordWidth(TextWord word, int toCalculate) {
        if (word == null) {
            return 0;
        } else {
            int width;
            if (toCalculate == 0) {
                PageLayout context = this.painter;
                width = word.width;
                if (width <= 1) {
                    width = context.measureText(word.chars, word.offset, word.wordLength);
                    word.width = width;
                }
            } else {
                return this.painter.measureText(word.chars, word.offset + toCalculate, word.wordLength - toCalculate);
            }

            return width;
        }
    }

    /**
     * len of -1 means through the word's end, so start 2 on a 7-char word measures 5 chars; start
     * 0 with -1 reuses the cached full width as getWordWidth does. With hyphenate the slice is
     * copied into buffer with '-' appended and measured as len + 1 chars, so start 2 with len 3
     * measures 4.
     */
    public final int measureSubstring(TextWord word, int start, int len, boolean hyphenate) {
        if (word == null) {
            return 0;
        } else {
            if (len == -1) {
                if (start == 0) {
                    PageLayout context = this.painter;
                    int width = word.width;
                    if (width <= 1) {
                        width = context.measureText(word.chars, word.offset, word.wordLength);
                        word.width = width;
                    }
                    return width;
                }


                len = word.wordLength - start;
            }

            if (!hyphenate) {
                return this.painter.measureText(word.chars, word.offset + start, len);
            } else {
                char[] chars = this.buffer;
                int l = len + 1;
                // The buffer grows only when too small, and drawWord reuses the same array, so its
                // contents hold only until the next hyphenated call.
                if (l > chars.length) {
                    chars = new char[l];
                    this.buffer = chars;
                }

                System.arraycopy(word.chars, word.offset + start, chars, 0, len);
                chars[len] = '-';
                return this.painter.measureText(chars, 0, l);
            }
        }
    }


    /**
     * For words, offset is passed to getWordWidth as a start index. NEW_LINE measures as the
     * current style's getLength, or 0 with no style; other items take no width.
     */
    public final int measureElement(PayloadItem item, int offset) {
        if (item == null) {
            return 0;
        } else {
            if (item instanceof TextWord) {
                return this.getWordWidth((TextWord) item, offset);
            } else if (item == PayloadItem.NEW_LINE) {
                PageHandler e = this.currentElement;
                if (e != null) {
                    return e.getLength();
                }
            }

            return 0;
        }
    }

    /**
     * Only words have height: the painter's ascent here, and the style-derived cached height in
     * getCachedElementHeight.
     */
    public final int getWordHeight(PayloadItem element) {
        if (element == null) {
            return 0;
        } else {
            return element instanceof TextWord ? this.painter.getAscent() : 0;
        }
    }

    public final int getCachedElementHeight(PayloadItem element) {
        if (element == null) {
            return 0;
        } else {
            return element instanceof TextWord ? this.getCachedHeight() : 0;
        }
    }

    public final int getCanvasHeight() {
        return this.painter.getCanvasHeight();
    }

    /**
     * Sets the colour before drawing, and length -1 means to the word's end. Marks receive the
     * slice start as quoteStart, so their word-relative offsets line up with the drawn slice. A
     * hyphenated slice is drawn from buffer with its '-' counted in the length.
     */
    public final void drawWord(int x, int y, TextWord word, int start, int length, boolean hyphenate, ColorValue value) {
        this.painter.setColorValue(value);
        if (start == 0 && length == -1) {
            this.drawTextWithMarks(x, y, word.chars, word.offset, word.wordLength, word.mark, 0);
        } else {
            int len = length == -1 ? word.wordLength - start : length;
            if (!hyphenate) {
                this.drawTextWithMarks(x, y, word.chars, word.offset + start, len, word.mark, start);
            } else {
                char[] chars = this.buffer;
                int l = len + 1;
                if (l > chars.length) {
                    chars = new char[l];
                    this.buffer = chars;
                }

                System.arraycopy(word.chars, word.offset + start, chars, 0, len);
                chars[len] = '-';
                this.drawTextWithMarks(x, y, chars, 0, l, word.mark, start);
            }

        }
    }

    /**
     * Walks the TextMark list in order, with pos as an index into the drawn slice. Unmarked text
     * is drawn plainly; marked text is drawn in the highlight colour over a line from y - fontSize
     * to y + ascent. x advances by each piece's measured width. Example: length 10, quoteStart 0
     * and one mark at 3 of length 4 draw 0-3 plain and 3-7 highlighted, set pos to 7, then draw
     * 7-10 plain.
     */
    public final void drawTextWithMarks(
            int x,
            int y,
            char[] chars,
            int offset,
            int length,
            TextMark mark,
            int quoteStart) {
        PageLayout context = this.painter;
        if (mark == null) {
            context.drawText(x, y, chars, offset, length);
        } else {
            int pos = 0;

            TextMark m;
            for (m = mark; m != null && pos < length; m = m.next) {
                int markStart = m.startOffset - quoteStart;
                int markLength = m.length;
                // A mark beginning before pos is clipped at pos; if that leaves no length, it is
                // skipped without moving pos.
                if (markStart < pos) {
                    markLength += markStart - pos;
                    markStart = pos;
                }

                if (markLength > 0) {
                    int effectiveEnd;
                    if (markStart > pos) {
                        effectiveEnd = Math.min(markStart, length);
                        context.drawText(x, y, chars, offset + pos, effectiveEnd - pos);
                        x += context.measureText(chars, offset + pos, effectiveEnd - pos);
                    }

                    // A mark starting at or past the slice end draws nothing itself but still
                    // moves pos past the end, which ends the loop with no remainder drawn.
                    if (markStart < length) {
                        // The highlight colour comes from the ReaderViewAdapter profile's
                        // highlightColor setting.
                        context.setTextColor(((ReaderViewAdapter) this).core.getProfile().highlightColor.getValue().value);
                        effectiveEnd = Math.min(markStart + markLength, length);
                        int markWidth = context.measureText(chars, offset + markStart, effectiveEnd - markStart);
                        context.drawLine(
                                x,
                                y - context.getFontSize(),
                                x + markWidth - 1,
                                y + context.getAscent());
                        context.drawText(x, y, chars, offset + markStart, effectiveEnd - markStart);
                        x += markWidth;
                    }

                    pos = markStart + markLength;
                }
            }

            if (pos < length) {
                context.drawText(x, y, chars, offset + pos, length - pos);
            }
        }
    }

    /**
     * Replaces the painter only; the current style isn't loaded into the new painter until the
     * next prepareLayout.
     */
    public final void setCanvas(PageLayout newPainter) {
        NovelLog.log("setContext");
        this.painter = newPainter;
    }

    /**
     * SEPARATOR reloads the current style's base. A ChapterHelper with useStyle picks a style by
     * font-size option (portrait, or landscape when the page cache version is 0) and by the
     * helper's style index read unsigned via & 255, so byte -1 gives 255. Options of 10 or more
     * use a blank DefaultChapterStyle. The chosen style resolves against the current element;
     * without useStyle, the current element's base is used. Nothing happens with no current
     * element or when the lookup yields null.
     */
    public void processElement(PayloadItem item) {
        if (item == null) {
            return;
        }
        if (item == PayloadItem.SEPARATOR) {
            PageHandler e = this.currentElement;
            if (e != null) {
                this.prepareLayout(e.base);
            }
        } else if (item instanceof ChapterHelper) {
            ChapterHelper mark = (ChapterHelper) item;
            PageHandler base = this.currentElement;
            if (base != null) {
                PageHandler e1;
                if (mark.useStyle) {
                    ReaderSettings options = ReaderSettings.getInstance();
                    byte kind = mark.styleIndex;
                    int sizeOption = options.portrait.getValue();
                    if (ChapterPageCache.getInstance().cacheVersion == 0) {
                        sizeOption = options.landscape.getValue();
                    }

                    Object el;
                    if (sizeOption < 10) {
                        el = FontSizeTable.getStyles(options.fontSizes[sizeOption])[kind & 255];
                    } else {
                        TriState u = TriState.B3_FALSE;
                        el = new DefaultChapterStyle("", "", 0, u, u, u, u, 0, 0, 0, 0, 0, 0, 0, (byte) 1, 0, u);
                    }

                    if (el == null) {
                        return;
                    }

                    e1 = ((ChapterStyle) el).resolve(base, null);
                } else {
                    e1 = base.base;
                }

                this.prepareLayout(e1);
            }
        }

    }

    /**
     * Applies items from start inclusive to end exclusive, so start == end does nothing.
     */
    public void processElements(
            ItemGroup group,
            int start,
            int end) {
        for (int index = start; index < end; ++index) {
            PayloadItem element = group.getItem(index);
            this.processElement(element);
        }

    }

    /**
     * Null is ignored. Re-applying the current element skips the cache reset but still reloads its
     * text and geometry into the painter.
     */
    public final void prepareLayout(
            PageHandler newParagraph) {
        if (newParagraph == null) {
            return;
        }
        if (this.currentElement != newParagraph) {
            this.currentElement = newParagraph;
            this.cachedHeight = -1;
        }

        PageLayout context = this.painter;
        String id = newParagraph.getText();
        if (this.layoutMetrics == null) {
            ReaderSettings level = ReaderSettings.getInstance();
            ReaderStyle options = level.getStyle();
            ZLibrary library = ZLibrary.Instance();
            // A DPI of 160 is used when no ZLibrary instance exists.
            int dpi = library != null ? library.getDisplayDPI() : 160;
            int index = level.portrait.getValue();
            if (ChapterPageCache.getInstance().cacheVersion == 0) {
                index = level.landscape.getValue();
            }

            // Font-size options of 10 or more give unit 0. lineIndent is lineMetrics * 15 / 10 in
            // integer arithmetic: 10 gives 15, 7 gives 10.
            int unit = index < 10 ? FontSizeTable.measure(level.fontSizes[index]) : 0;
            int face = options.lineMetrics.getValue();
            int lineIndent = options.lineMetrics.getValue() * 15 / 10;
            this.layoutMetrics = new LayoutMetrics(dpi, unit, face, lineIndent, 100, 100);
        }

        context.setText(id, newParagraph.layout(this.layoutMetrics), newParagraph.getX(), newParagraph.getY(),
                newParagraph.getWidth(), newParagraph.getHeight());
    }






    public abstract boolean isSelectedAt(int x, int y);

    /**
     * May return null; getAvailableHeight then skips the header offset.
     */
    public abstract PageHeaderPainter getCurrentStyle();

    public abstract int getLeftMargin();

    public abstract int getRightMargin();

    public abstract int getPaddingTop();

    public abstract int getPaddingBottom();

    /**
     * getAvailableHeight subtracts both margins normally, but only the bottom one in reading mode.
     */
    public abstract int getBottomMargin();

    public abstract int getTopMargin();

    public abstract ZLFile getFile();



    public abstract boolean isVerticalScroll();

    public abstract boolean isRightToLeft();

    public abstract ColorValue createHighlight(
            ErrorRetryListener target);

    public abstract PendingChapter buildPage(PageLayout painter, ChapterPosition position);

    public abstract PendingChapter buildPageFromText(PageLayout painter, PageItem textElementMap);

   

    public abstract boolean isOnLine(int x, int y);

    public abstract boolean containsPoint(int x, int y);

    public abstract boolean isInRegion(int x, int y);



    public abstract boolean isInRegionWithFlag(int x, int y, boolean selectedOnly);

    public abstract boolean isBlank(int x, int y);

    public abstract void setLastElement( ChapterPosition position);

    public abstract boolean isLastElement( ChapterPosition position);

    public abstract int getElementLength(ChapterPosition position);

     public abstract boolean isOverflowing();

    public abstract ColorValue getDefaultPainter();


}
