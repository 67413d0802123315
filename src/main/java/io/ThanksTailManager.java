/*
 * Keeps one shared thanks message that is shown after the last page of a book's last chapter, both
 * as a live view in the reader's tail layer and as a bitmap painted into page images.
 * createThanksView inflates the view from text saved in shared preferences. showThanks posts a
 * ThanksViewAttachTask to place the view, and scheduleRender posts a ThanksBitmapTask that
 * snapshots it through renderBitmap. decorateBitmap copies that snapshot onto page bitmaps and
 * clears the cleared flag, while reset drops the snapshot and sets the flag again. The static
 * accessors let the task classes read and write tailView, cachedView and bitmap.
 */
package io;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import ac.ColorValue;
import app.reader2.ActivityHolder;
import style.ReaderSettings;
import readerutil.DimenUtils;
import app.novel.reader.BitmapViewProvider;
import app.novel.reader.ReaderUtils;
import reader.controller.ReaderController;
import reader.page.PageItem;
import novel.reader.engine.layout.page.PageViewState;
import app.reader.progress.ReadingProgress;
import reader.engine.text.core.view.ChapterPosition;
import ads.BitmapCacheHolder;
import app.reader.render.ReaderViewAdapter;
import app.task.TaskDispatcher;

import org.geometerplus.android.fbreader.FBReader;

public class ThanksTailManager {
    /**
     * Text sizes in pixels, indexed by the portrait reader setting in applyTextStyle, so that
     * setting must lie between 0 and 9.
     */
    public static final int[] TEXT_SIZES = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};
    /**
     * Created lazily by getInstance with double-checked locking, and volatile so other threads see
     * a fully built instance.
     */
    public static volatile ThanksTailManager instance;
    /**
     * The inflated thanks layout. It is null until createThanksView succeeds, and null again after
     * ThanksViewRemoveTask runs or after a failed fit check in LayoutVisibilityTask.
     */
    public View tailView;
    /**
     * Child of tailView found by id; it carries the no-op listeners and gets its top margin from
     * ThanksViewAttachTask.
     */
    public View cachedView;
    /**
     * When set, its top padding and line spacing give the container's top margin in showThanks;
     * when null that margin is 0.
     */
    public PageViewState bookView;
    /**
     * Line height in pixels used on API 28 and later; it stays 0 until setLineHeight receives a
     * value above 71.
     */
    public int maxHeight;
    /**
     * Set false when the overlay is drawn into a page bitmap and true by reset;
     * LayoutVisibilityTask shows the tail layer only while it is true.
     */
    public boolean cleared = false;
    /**
     * Prefix joined with the novel id to form the shared preferences key that holds each book's
     * thanks text.
     */
    public String prefKey = "key_gift_reward_thanks_content";
    /**
     * Snapshot of tailView made by renderBitmap; it is null before the first render, after reset,
     * or when rendering fails.
     */
    public Bitmap bitmap = null;

    public static Bitmap setBitmap(ThanksTailManager tailManager, Bitmap bitmap) {
        tailManager.bitmap = bitmap;
        return bitmap;
    }

    public static View getTailView(ThanksTailManager tailManager) {
        return tailManager.tailView;
    }

    public static View setTailView(ThanksTailManager tailManager, View view) {
        tailManager.tailView = view;
        return view;
    }

    /**
     * Returns the answer from hasRoomFor, which is true when height fits strictly inside the
     * available space.
     */
    public static boolean exceedsHeight(ThanksTailManager tailManager, int available, int height) {
        return tailManager.hasRoomFor(available, height);
    }

    public static void initView(ThanksTailManager tailManager) {
        tailManager.createThanksView();
    }

    public static void updateTextStyle(ThanksTailManager tailManager) {
        tailManager.applyTextStyle();
    }

    public static Bitmap getBitmap(ThanksTailManager tailManager) {
        return tailManager.bitmap;
    }

    public static View getContainer(ThanksTailManager tailManager) {
        return tailManager.cachedView;
    }

    public static boolean isCleared(ThanksTailManager tailManager) {
        return tailManager.cleared;
    }

    public static ThanksTailManager getInstance() {
        if (instance == null) {
            synchronized (ThanksTailManager.class) {
                if (instance == null) {
                    instance = new ThanksTailManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing if the view already exists, the saved text is empty, or no reader is open. The
     * view is inflated with a null parent, so attaching it is left to ThanksViewAttachTask. If the
     * container id is missing, the view is kept but gets no listeners.
     */
    public final void createThanksView() {
        if (this.tailView != null) {
            return;
        }
        String content = getThanksContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Context context = ReaderUtils.getFbReader();
        if (context == null) {
            return;
        }
        this.tailView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.bdreader_book_tail_thanks_layout, null, false);
        ((TextView) this.tailView.findViewById(R.id.thanks_text)).setText(content);
        View findViewById = this.tailView.findViewById(R.id.fl_thanks_view_container);
        this.cachedView = findViewById;
        if (findViewById == null) {
            return;
        }
        // Setting listeners makes the container clickable, so taps on it go to these no-op
        // handlers instead of the views beneath it.
        findViewById.setOnClickListener(new NoOpClickListener(this));
        this.cachedView.setOnLongClickListener(new NoOpLongClickListener(this));
    }

    public void showThanks(PageItem pageItem, boolean showThanks) {
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader != null) {
            int topMargin = 0;
            if (this.bookView != null) {
                // Adding 1 before halving rounds half the spacing up; for example, padding 20 and
                // spacing 5 give 20 + 3 = 23.
                topMargin = this.bookView.paddingTop + ((this.bookView.displaySlot.style.getSpacing() + 1) / 2);
            }
            // The attach work touches views, so it runs on the UI thread; the remaining page
            // height from getRemainingHeight becomes the task's pageOffset.
            fbReader.runOnUiThread(new ThanksViewAttachTask(this, fbReader, pageItem, DimenUtils.getRemainingHeight(pageItem), topMargin, showThanks));
        }
    }

    public void scheduleRender(int delay) {
        // Runs the render on TaskDispatcher after the given delay; the callers pass 0.
        TaskDispatcher.postDelayed(new ThanksBitmapTask(this), delay);
    }

    public void hideThanks() {
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader != null) {
            RelativeLayout layout = fbReader.getTailLayer();
            // A layer that is already GONE needs no removal, so no task is posted for it.
            if (layout != null && layout.getVisibility() != View.GONE) {
                fbReader.runOnUiThread(new ThanksViewRemoveTask(this, layout));
            }
        }
    }

    /**
     * Subtracts the active view's measured offset from the available space, then reports a fit
     * only on a strict excess. For example, 500 available with offset 100 and height 300 gives 400
     * > 300, which is true; height 400 gives false.
     */
    public final boolean hasRoomFor(int available, int height) {
        ReadingProgress activeBookView = ReaderUtils.getActiveBookView();
        if (activeBookView != null) {
            available -= ((ReaderViewAdapter) activeBookView).getScheduler().measureOffset();
        }
        if (available <= height) {
            return false;
        }
        return available > 0 && available > height;
    }

    public void reset() {
        // Dropping the snapshot makes the next renderBitmap create a fresh one, and setting
        // cleared to true lets LayoutVisibilityTask show the layer again.
        this.bitmap = null;
        this.cleared = true;
    }

    /**
     * Returns the page bitmap unchanged unless showPosition is next or current and its page is the
     * last page of the last chapter without skipTail. With 30 chapters, only chapterIndex 29
     * qualifies.
     */
    public Bitmap decorateBitmap(Bitmap bitmap, ChapterPosition showPosition) {
        boolean isLastChapter;
        ReadingProgress activeBookView = ReaderUtils.getActiveBookView();
        if (activeBookView == null) {
            return bitmap;
        }
        PageItem pageItem = activeBookView.getPageItem(showPosition);
        if (pageItem == null) {
            return bitmap;
        }
        if (pageItem.skipTail) {
            return bitmap;
        }
        if (pageItem.chapterIndex != ReaderUtils.getCatalogList().chapters.size() - 1) {
            isLastChapter = false;
        } else {
            isLastChapter = true;
        }
        if (!pageItem.isLastPage() || !isLastChapter) {
            return bitmap;
        }
        if (showPosition == ChapterPosition.next) {
            return drawBitmapOverlay(bitmap, pageItem);
        }
        if (showPosition == ChapterPosition.current) {
            return drawBitmapOverlay(bitmap, pageItem);
        }
        return bitmap;
    }

    /**
     * Paints the snapshot onto the given bitmap in place at the tail's top offset and returns that
     * same object. cleared turns false as soon as both bitmaps exist, even when no reader widget
     * is present and nothing is drawn. Any error is printed and the bitmap is still returned.
     */
    public final Bitmap drawBitmapOverlay(Bitmap bitmap, PageItem pageItem) {
        try {
            if (!(bitmap == null || this.bitmap == null)) {
                this.cleared = false;
                Canvas canvas = new Canvas(bitmap);
                if (ReaderUtils.getReaderWidget() == null) {
                    return bitmap;
                }
                int top = DimenUtils.getTailTop(pageItem);
                canvas.drawBitmap(this.bitmap, 0.0f, (float) top, null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns the measured height of the tail layer, or 0 when there is no reader or no layer.
     */
    public int getReaderHeight() {
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader != null) {
            View view = fbReader.getTailLayer();
            if (view != null) {
                return view.getMeasuredHeight();
            }
        }
        return 0;
    }

    /**
     * Reads the book's saved thanks text from the NOVEL_SP_READER preferences. It gives an empty
     * string when the context, controller or book is missing, or when nothing is stored.
     */
    public String getThanksContent() {
        String thanksContent = "";
        Context context = ReaderUtils.getWidgetContext();
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (!(context == null || controller == null || controller.book == null)) {
            thanksContent = context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).getString(this.prefKey + controller.book.getNovelId(), thanksContent);
        }
        return thanksContent;
    }

    /**
     * Swaps both quote images between day and night drawables, and sets the text colour from the
     * reader core, or from a fixed per-mode colour when there is no core. Does nothing while
     * tailView is null.
     */
    public void applyNightMode(boolean nightMode) {
        Drawable drawable;
        Drawable drawable2;
        Context context = ReaderUtils.getWidgetContext();
        if (this.tailView != null && context != null) {
            ImageView imageView = (ImageView) this.tailView.findViewById(R.id.thanks_left_quote);
            if (imageView != null) {
                if (nightMode) {
                    drawable2 = context.getResources().getDrawable(R.drawable.bdreader_book_tail_left_quote_night);
                } else {
                    drawable2 = context.getResources().getDrawable(R.drawable.bdreader_book_tail_left_quote_day);
                }
                imageView.setImageDrawable(drawable2);
            }
            ImageView imageView2 = (ImageView) this.tailView.findViewById(R.id.thanks_right_quote);
            if (imageView2 != null) {
                if (nightMode) {
                    drawable = context.getResources().getDrawable(R.drawable.bdreader_book_tail_right_quote_night);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.bdreader_book_tail_right_quote_day);
                }
                imageView2.setImageDrawable(drawable);
            }
            TextView textView = (TextView) this.tailView.findViewById(R.id.thanks_text);
            ReaderController controller = ReaderUtils.getReaderCore();
            if (textView != null) {
                int color = controller == null ? (nightMode ? new ColorValue(214, 64, 64, 64) : new ColorValue(214, 0, 0, 0)).value : controller.getTextColor();
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Ignores values of 71 or less and keeps the previous height; returns this for chaining.
     */
    public ThanksTailManager setLineHeight(int lineHeight) {
        if (lineHeight > 71) {
            this.maxHeight = lineHeight;
        }
        return this;
    }

    /**
     * Sets the text size from TEXT_SIZES, the colours through applyNightMode, and the line
     * spacing. setLineHeight exists only from API 28 (P), so older systems, or a maxHeight still
     * at 0, fall back to 4 px extra spacing with a 1.4 multiplier.
     */
    public final void applyTextStyle() {
        if (this.tailView != null) {
            TextView textView = (TextView) this.tailView.findViewById(R.id.thanks_text);
            int level = ReaderSettings.getInstance().portrait.getValue();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) TEXT_SIZES[level]);
            ReaderController controller = ReaderUtils.getReaderCore();
            if (controller != null) {
                applyNightMode(controller.isDarkProfile());
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || this.maxHeight <= 0) {
                textView.setLineSpacing(4.0f, 1.4f);
            } else {
                textView.setLineHeight(this.maxHeight);
            }
            ReaderController core = ReaderUtils.getReaderCore();
            if (core != null) {
                Resources resources = core.appContext.getResources();
                int lineCount = textView.getLineCount();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                // Single-line text gets twice the right margin; if the dimension resolves to 43
                // px, that is 86 px, against 43 px for longer text.
                if (lineCount == 1) {
                    layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp) * 2;
                } else {
                    layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp);
                }
                textView.setLayoutParams(layoutParams);
                textView.requestLayout();
            }
        }
    }

    /**
     * Renders view into the manager's bitmap at the screen width, which is taken from heightPixels
     * in landscape. The old bitmap is reused when it is not recycled and its size matches.
     * Otherwise a new RGB_565 bitmap is made and the old one goes to BitmapCacheHolder. An
     * exception outside the drawing block, or an OutOfMemoryError, leaves the bitmap null.
     */
    public static void renderBitmap(ThanksTailManager tailManager, View view, int height) {
        Bitmap current = tailManager.bitmap;
        DisplayMetrics displayMetrics = ReaderUtils.getWidgetContext().getResources().getDisplayMetrics();
        int width;
        if (ReaderUtils.isLandscape()) {
            width = displayMetrics.heightPixels;
        } else {
            width = displayMetrics.widthPixels;
        }
        Bitmap result = null;
        try {
            if (current == null || current.isRecycled() || current.getWidth() != width || current.getHeight() != height) {
                Bitmap created = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                if (!(current == null || current == created)) {
                    BitmapCacheHolder.cacheBitmap(current);
                }
                current = created;
            }
            // without a view nothing is drawn and no bitmap is kept
            if (view != null) {
                try {
                    // Exact specs make the view lay out at the bitmap's size, whatever size its
                    // parent gave it.
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    view.measure(makeMeasureSpec, makeMeasureSpec2);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    View bitmapView;
                    // A BitmapViewProvider supplies the inner view that is actually drawn.
                    if (view instanceof BitmapViewProvider) {
                        bitmapView = ((BitmapViewProvider) view).getBitmapView();
                    } else {
                        bitmapView = view;
                    }
                    bitmapView.measure(makeMeasureSpec, makeMeasureSpec2);
                    bitmapView.layout(0, 0, bitmapView.getMeasuredWidth(), bitmapView.getMeasuredHeight());
                    Canvas canvas = new Canvas(current);
                    // RGB_565 has no alpha, so the theme colour is painted as the background for
                    // this draw and then reset to 0.
                    bitmapView.setBackgroundColor(ReaderUtils.getNovelThemeColor(view.getContext()));
                    bitmapView.draw(canvas);
                    bitmapView.setBackgroundColor(0);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                result = current;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
        }
        tailManager.bitmap = result;
    }

    /**
     * True only when the tail layer exists and is VISIBLE.
     */
    public boolean isLayoutVisible() {
        FBReader fbReader = ReaderUtils.getFbReader();
        if (fbReader == null) {
            return false;
        }
        View view = fbReader.getTailLayer();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /** True once the overlay has been drawn since the last reset. */
    public boolean needsReset() {
        return !this.cleared;
    }
}
