/*
 * Draws a looping scroll animation between page bitmaps. Horizontal drags show the next page
 * beside the current one. Vertical drags shift page content between fixed header and footer bands,
 * and once a drag passes one page height it wraps to a further page taken from pageSource. offsetX
 * carries vertical distance from one drag to the next. setup resets the timing and the copy cache
 * that drawContent uses. onScrollFinished shifts pageSource when the total drag passes a full view
 * height.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import ads.InlineAd;
import dc.ReaderContext;
import app.novel.reader.ReaderHelper;
import app.range.AbstractTextLayout;
import app.reader2.ActivityHolder;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.controller.ReaderController;
import app.android.assets.AndroidLibrary;
import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.core.view.FlipType;
import reader.engine.text.ui.android.view.ScrollState;

public class CyclicAnimation extends ScrollAnimation {
    public final Paint paint = new Paint();
    public Rect leftSrcRect = new Rect();
    public Rect leftDstRect = new Rect();
    public Rect rightSrcRect = new Rect();
    public Rect rightDstRect = new Rect();
    /**
     * Vertical distance carried over from earlier drags and added to the y distance of the current
     * drag. The modulo in startManualScrolling keeps its size below viewHeight.
     */
    public int offsetX = 0;

    /**
     * Header and footer band heights. Each is the controller's header or footer height plus 15
     * pixels, and both are set once in the constructor.
     */
    public int topMargin = 0;
    public int bottomMargin = 0;
    /**
     * Height of the scrolling area between the bands, set in setup. Example: height 1920 with
     * margins 75 and 55 gives 1790. The modulo operations divide by it, so setup must run first
     * with a height larger than both margins together.
     */
    public int viewHeight = 0;

    /**
     * Time of the last setup call. It prefixes every copyBitmap key, and setup also clears the
     * cache, so copies made before a setup are never reused.
     */
    public long startTime2;
    /**
     * Maps copyBitmap keys to SoftReferences of bitmap copies, so the garbage collector may
     * reclaim a copy, which is then made again on the next request.
     */
    public Map bitmapCache = new HashMap();

    public CyclicAnimation(BitmapPageCache pageSource) {
        super(pageSource);

        // ActivityHolder.instance must be a non-null ReaderController, or construction fails on
        // the cast or the dereference.
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        topMargin = controller.headerHeight.getValue() + 15;
        bottomMargin = controller.footerHeight.getValue() + 15;
    }

    @Override
    public ChapterPosition pageAt(int x, int y) {
        // Before any setup has set an orientation, every touch stays on the current page.
        if (orientation == null) {
            return ChapterPosition.current;
        }
        // A drag to the left (x below startX) reveals the next page and a drag to the right
        // reveals the previous one. With no movement the current page stays.
        if (orientation == FlipType.rightToLeft) {
            if (startX > x) {
                return ChapterPosition.next;
            } else if (startX < x) {
                return ChapterPosition.previous;
            }
        } else if (orientation == FlipType.up) {
            // A vertical drag counts the carried offsetX. A negative total means content moved up,
            // so the next page is showing. Example: offsetX -100, startY 500, y 450 gives -150,
            // which means next.
            if (offsetX + y - startY < 0) {
                return ChapterPosition.next;
            } else if (offsetX + y - startY > 0) {
                return ChapterPosition.previous;
            }
        }
        return ChapterPosition.current;
    }

    @Override
    public void setup(FlipType orientation, int width, int height, int fullHeight) {
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.fullHeight = fullHeight;
        this.startTime = -1;
        viewHeight = height - topMargin - bottomMargin;
        this.startTime2 = System.currentTimeMillis();
        // Drops copies made for an earlier setup.
        bitmapCache.clear();
    }

    @Override
    public void drawContent(Canvas canvas) {
        Bitmap next = getBitmapForScrolling();
        Bitmap screen = getPageBitmap();
        // If either bitmap is missing, nothing is drawn this frame.
        if (next == null || screen == null) {
            return;
        }

        // Below Android O (API 26), both bitmaps are replaced by mutable ARGB_8888 copies that
        // copyBitmap caches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            next = copyBitmap(next);
            screen = copyBitmap(screen);
        }

        // copyBitmap returns null if the copy cannot be made.
        if (next == null || screen == null) {
            return;
        }

        if (orientation.horizontal) {
            int delta = currentX - startX;
            // The next page keeps its position (source equals destination) while the current page
            // slides over it. Example with width 1080 and delta 300: next 0–300 is drawn at 0–300,
            // and current 0–780 is drawn at 300–1080. With delta -300, next 780–1080 stays in
            // place and current 300–1080 is drawn at 0–780.
            leftSrcRect.set(delta > 0 ? 0 : width + delta, 0, delta > 0 ? delta : width, height);
            leftDstRect.set(delta > 0 ? 0 : width + delta, 0, delta > 0 ? delta : width, height);
            rightSrcRect.set(delta > 0 ? 0 : -delta, 0, delta > 0 ? width - delta : width, height);
            rightDstRect.set(delta > 0 ? delta : 0, 0, delta > 0 ? width : width + delta, height);

            // 绘制下一页
            canvas.drawBitmap(next, leftSrcRect, leftDstRect, paint);
            // 绘制当前页
            canvas.drawBitmap(screen, rightSrcRect, rightDstRect, paint);

        } else {
            int delta = offsetX + currentY - startY;
            // Within one view height, the current page and the next page are shifted against each
            // other.
            if (Math.abs(delta) <= viewHeight) {
                drawShifted(delta, screen, next, canvas);
            } else {
                // Past one view height, only the remainder is drawn. Java's remainder keeps the
                // sign of delta. Example: viewHeight 1790 and delta -2000 give page -210 and
                // more_next. The next page then acts as the current one and the extra page as the
                // adjacent one, shifted by -210.
                int page = delta % viewHeight;
                ChapterPosition pos = page < 0 ? ChapterPosition.more_next : ChapterPosition.more_previous;
                // If pageSource is null or has no ready bitmap for that position, this frame draws
                // nothing.
                Bitmap extra = pageSource == null ? null : pageSource.getReadyBitmap(pos);
                if (extra == null) {
                    return;
                }
                drawShifted(page, next, extra, canvas);
            }
        }
    }

    /**
     * Returns a cached copy when the key is known and its reference is not cleared; otherwise it
     * copies again and stores the result. The key joins startTime2 with bitmap.toString(). If copy
     * returns null, null is returned and the next call tries again, because the cached reference
     * yields null.
     */
    public final Bitmap copyBitmap(Bitmap bitmap) {
        String key = this.startTime2 + bitmap.toString();
        SoftReference bitmapSoftRef = (SoftReference) bitmapCache.get(key);
        Bitmap retBitmap = bitmapSoftRef == null ? null : (Bitmap) bitmapSoftRef.get();
        if (retBitmap == null) {
            retBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapSoftRef = new SoftReference(retBitmap);
            bitmapCache.put(key, bitmapSoftRef);
        }
        return retBitmap;
    }

    @Override
    public void startManualScrolling(int x, int y) {
        // Folds the distance of the previous drag into offsetX before taking the new start point.
        // Example: offsetX 0, startY 800, currentY 300, viewHeight 1790 give offsetX -500.
        offsetX = (offsetX + currentY - startY) % viewHeight;
        state = ScrollState.ManualScrolling;
        startX = x;
        currentX = x;
        startY = y;
        currentY = y;
        ReaderHelper.notifyNextPage();
    }

    @Override
    public void onScrollFinished() {
        // Same total as in drawContent, so the page is shifted exactly when the frame had wrapped
        // past one view height.
        int delta = offsetX + currentY - startY;
        if (Math.abs(delta) > viewHeight) {
            // true (delta below zero) shifts toward the next page, matching pageAt.
            pageSource.shift(delta < 0);
            ReaderContext readerContext = (ReaderContext) ActivityHolder.instance;
            AndroidLibrary androidLibrary = (AndroidLibrary) ZLibrary.Instance();
            // If the library or its widget is missing, the method returns before the layout update
            // and before stopScrolling.
            if (androidLibrary == null) {
                return;
            }
            if (androidLibrary.getWidget() == null) {
                return;
            }
            if (readerContext != null) {
                AbstractTextLayout textLayout = readerContext.pageLayout;
                if (textLayout != null) {
                    // Tells the layout which neighbouring page the drag ended on, using the same
                    // sign rule as the shift.
                    textLayout.setLastElement(delta < 0 ? ChapterPosition.next : ChapterPosition.previous);
                }
            }
        } else {
            // A drag that stayed within one view height leaves pageSource unshifted.
            InlineAd.getInstance().showIfShifted();
        }

        stopScrolling();
    }

    /**
     * For positive delta (content moved down), the adjacent page's last delta rows above the
     * footer fill the top of the area, and the current page moves down by delta. Example with
     * height 1920, margins 75 and 55, delta 200: adjacent 1665–1865 is drawn at 75–275, and
     * current 75–1665 is drawn at 275–1865. For negative delta, adjacent 75–275 lands at 1665–1865
     * and current 275–1865 is drawn at 75–1665.
     */
    public final void drawShifted(int delta, Bitmap screen, Bitmap next, Canvas canvas) {
        leftSrcRect.set(0, delta > 0 ?
                        height - bottomMargin - delta : topMargin,
                width, delta > 0 ? height - bottomMargin : topMargin - delta);
        leftDstRect.set(0, delta > 0 ? topMargin : height - bottomMargin + delta,
                width, delta > 0 ? topMargin + delta : height - bottomMargin);
        rightSrcRect.set(0, (delta > 0 ? topMargin : topMargin - delta),
                width, delta > 0 ? height - bottomMargin - delta : height - bottomMargin);
        rightDstRect.set(0, (delta > 0 ? topMargin + delta : topMargin),
                width, delta > 0 ? height - bottomMargin : height - bottomMargin + delta);

        // 绘制相邻页
        canvas.drawBitmap(next, leftSrcRect, leftDstRect, paint);
        // 绘制当前页
        canvas.drawBitmap(screen, rightSrcRect, rightDstRect, paint);

        // 绘制头部
        Rect dstRect = new Rect(0, 0, width, topMargin);
        // The header and footer bands are copied from screen unchanged, so they stay fixed over
        // the shifted content. A new Rect is allocated for each band on every call.
        canvas.drawBitmap(screen, dstRect, dstRect, paint);

        // 绘制底部
        dstRect = new Rect(0, height - bottomMargin, width, height);
        canvas.drawBitmap(screen, dstRect, dstRect, paint);
    }
}
