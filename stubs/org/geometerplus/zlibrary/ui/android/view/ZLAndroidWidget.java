// Stands in for the e-book engine's page view (outside code): lays a chapter's text out into
// lines and pages for the view's size and font, keeps the page index and draws the current page;
// also tells whether a bookmark position lies on a page.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import bc.TtsPlayer;
import reader.animation.AnimationDirection;
import reader.engine.text.core.view.ChapterPosition;

public class ZLAndroidWidget extends View implements TtsPlayer {
    private static WeakReference<ZLAndroidWidget> shownWidget = new WeakReference<>(null);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private String text = "";
    /** The laid-out lines, and the first line of each page. */
    private final List<String> lines = new ArrayList<>();
    private final List<Integer> pageStarts = new ArrayList<>();
    private int laidOutWidth = -1;
    private int laidOutHeight = -1;
    private int pageIndex;
    /** Screen brightness in percent, 0 to 100; below 100 the page is dimmed. */
    private int brightness = 100;
    /** Where the dragging finger started, and whether pages turn sideways. */
    private int dragStartX, dragStartY;
    private boolean dragHorizontal = true;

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
    public static boolean y(String start, String end, String position) {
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
        pageIndex = 0;
        reset();
        invalidate();
    }

    /** Changes the font size; the page that holds the current first line stays open. */
    public void setTextSize(float px) {
        int firstLine = pageStarts.isEmpty() ? 0 : pageStarts.get(pageIndex);
        paint.setTextSize(px);
        reset();
        if (layout()) {
            pageIndex = pageOfLine(firstLine);
        }
        invalidate();
    }

    /** Drops the layout; the next draw lays the text out again. */
    public void reset() {
        lines.clear();
        pageStarts.clear();
        laidOutWidth = -1;
        laidOutHeight = -1;
    }

    /** Repaints the current page. */
    public void a() {
        invalidate();
    }

    /** Drops the page layout to free memory; the next draw lays the text out again. */
    public void Q() {
        reset();
        invalidate();
    }

    /** Repaints after the reader moved on to the book's end page. */
    public void Y() {
        invalidate();
    }

    /**
     * Draws the current page into bitmap, then runs done. The page is not read: this view holds
     * one chapter and draws the page it is on.
     */
    public void t(Object page, Bitmap bitmap, Runnable done) {
        draw(new Canvas(bitmap));
        if (done != null) {
            done.run();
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
        return margin + (int) ((pageEnd(page) - pageStarts.get(page)) * paint.getFontSpacing());
    }

    /** Sets the brightness in percent (0 to 100). */
    public void j(int value) {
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
    public String getPageText() {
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
        if (layout() && pageIndex + 1 < pageStarts.size()) {
            pageIndex++;
            invalidate();
            return true;
        }
        return false;
    }

    public boolean turnToPreviousPage() {
        if (layout() && pageIndex > 0) {
            pageIndex--;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Splits the text into lines that fit the width (paragraphs at '\n') and the lines into
     * pages by height. Returns false while the view has no size.
     */
    private boolean layout() {
        int width = getWidth() - 2 * margin;
        int height = getHeight() - 2 * margin - getHeaderAndFooterHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (width == laidOutWidth && height == laidOutHeight) {
            return true;
        }
        lines.clear();
        pageStarts.clear();
        for (String para : text.split("\n", -1)) {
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
                start += count;
            } while (start < para.length());
        }
        int perPage = Math.max(1, (int) (height / paint.getFontSpacing()));
        for (int i = 0; i < lines.size(); i += perPage) {
            pageStarts.add(i);
        }
        laidOutWidth = width;
        laidOutHeight = height;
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
        canvas.drawColor(Color.WHITE);
        if (!layout() || pageStarts.isEmpty()) {
            return;
        }
        float spacing = paint.getFontSpacing();
        float y = margin - paint.ascent();
        for (int i = pageStarts.get(pageIndex); i < pageEnd(pageIndex); i++) {
            canvas.drawText(lines.get(i), margin, y, paint);
            y += spacing;
        }
        String footer = (pageIndex + 1) + "/" + pageStarts.size();
        canvas.drawText(footer, getWidth() - margin - footerPaint.measureText(footer),
                getHeight() - margin, footerPaint);
        if (brightness < 100) {
            canvas.drawColor(Color.argb((100 - brightness) * 200 / 100, 0, 0, 0));
        }
    }

    /** A tap on the right third turns to the next page, on the left third to the previous. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() > getWidth() * 2 / 3f) {
                turnToNextPage();
            } else if (event.getX() < getWidth() / 3f) {
                turnToPreviousPage();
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

    /** Whether the change-source view shows over the page. */
    public boolean changeSrcShown;

    /** Shows the change-source view and repaints. */
    public void p0() {
        changeSrcShown = true;
        invalidate();
    }

    /** Repaints the page, the ad drawn on it included. */
    public void K(boolean force) {
        invalidate();
    }
}
