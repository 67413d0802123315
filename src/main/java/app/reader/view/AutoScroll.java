/*
 * Drives the reader's auto-scroll mode, in which a line moves down the screen with the next page
 * drawn above it and the current page below it. All scroll state is kept in static fields that are
 * shared by the drawing code, the touch handlers and the start and stop calls. start must run
 * first: it fills viewHeight, viewWidth and speed, and sets active. Each draw call then advances
 * scrollOffset by computeScrollStep and paints both pages through drawPages. onTap and onDragMove
 * either toggle the menu or set scrollDelta to move the line by hand, and stop or hideView clear
 * the state again.
 */
package app.reader.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import ads.BraveLia;
import ads.InlineAd;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import callbacks.event.EventCallback;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;
import reader.page.PageItem;
import app.reader.progress.ReadingProgress;
import reader.engine.text.core.view.ChapterPosition;
import app.android.assets.AndroidLibrary;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class AutoScroll {

    public final Paint paint = new Paint();

    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Rect srcBottomRect = new Rect();
    public Rect dstBottomRect = new Rect();
    public Rect fillRect = new Rect();


    public static AutoScroll instance;

    public static boolean active;
    public static boolean paused;


    public static long lastTickTime = -1;
    public static int scrollOffset; //for auto scroll animation. position vertical
    public static SettingsFrame scrollSettings;

    public static int menuOffset;
    public static EventCallback logger;
    /**
     * Set by start in reading mode when a hint was asked for. The next draw consumes it, so the
     * start hint shows once, with the first frame.
     */
    public static boolean eduPending;
    public static int backgroundColor;

    public static int viewHeight; //the page height
    public static int viewWidth; //the page width

    public static int speed;
    public static boolean menuVisible;

    /**
     * Non-zero while a finger drags the line. computeScrollStep then moves by this amount instead
     * of the timed step, and onTap sets it back to 0.
     */
    public static int scrollDelta;


    /**
     * When inactive, draw passes viewHeight as the offset, so the top page covers the view. When
     * active, the offset grows each frame. Once it reaches viewHeight, the menu runnable is posted
     * to the UI thread and the offset wraps to 0.
     */
    public void draw(Bitmap currentPage, Bitmap nextPage, Canvas canvas) {
        if (canvas == null) return;

        if(srcBottomRect == null
                || dstBottomRect == null
                || srcRect == null
                || dstRect == null){
           return;
        }

        if(eduPending){
            eduPending = false;
            showStartHint();

        }

        if (!active) {
            drawPages(currentPage, nextPage, canvas, viewHeight);
            return;
        }

        scrollOffset +=  computeScrollStep(scrollOffset);
        drawPages(currentPage, nextPage, canvas, scrollOffset);

        drawFooterShadow(canvas, scrollOffset);

        //show menu and reset offset if needed
        if (scrollOffset >= viewHeight) {
            FBReader activity = ReaderHelper.getFbReader();
            if(activity != null){
                activity.runOnUiThread(new ShowReaderMenuRunnable(activity));
            }
            scrollOffset = 0;

        }
    }

    /**
     * Timed mode returns 0 if fewer than 30 ms have passed since the last step or when paused, and
     * otherwise speed + 1, so speed 4 moves 5 px per step. Drag mode keeps the offset within
     * 0..viewHeight: with viewHeight 1920, offset 1900 and a drag of 50 it returns 20; with offset
     * 30 and a drag of -50 it returns -30.
     */
    public static int computeScrollStep(int localOffset) {

        if (scrollDelta == 0) { //默认滚屏动画速度

            if (System.currentTimeMillis() - lastTickTime < 30) return 0;

            lastTickTime = System.currentTimeMillis();

            if (paused) return 0;

            if (speed > 9 || speed < 0) {
                speed = 4;
            }

            return speed + 1;

        } else { //手指拖动分割线

            int offset = scrollDelta;

            if(((offset + localOffset) >= 0) && ((offset + localOffset) <= viewHeight))
                return offset;
            else if( (offset + localOffset) > viewHeight)
                return viewHeight - localOffset;
            else if( (offset + localOffset) < 0)
                return - localOffset;
            else
                return offset / 5;
        }
    }

    //Draws the next page above the offset and the current page below it.
    public final void drawPages(Bitmap currentPage, Bitmap nextPage, Canvas canvas, int offset) {
        if (currentPage == null
                || nextPage == null
                || canvas == null
                || srcBottomRect == null
                || dstBottomRect == null
                || srcRect == null
                || dstRect == null){
            return;
        }

        if(offset > viewHeight) //avoid out of bounds
            offset = viewHeight;

        // The top part's height is capped by the next page's bitmap. With offset 600 and a 1920 px
        // bitmap it is 600; with a 500 px bitmap it is 500, and the band 500..600 gets the
        // background fill.
        int currentHeight = 0;

        paint.setColor(backgroundColor);
                                      // draw the top view
        if(offset > nextPage.getHeight())
            currentHeight = nextPage.getHeight();
        else
            currentHeight = offset;

        srcRect.set(0, 0, viewWidth, currentHeight);
        dstRect.set(0, 0, viewWidth, currentHeight);
        canvas.drawBitmap(nextPage, srcRect, dstRect, paint);

                                                  // if the view offset > next page buffer height,
                                                  // at least draw background
        if(offset > nextPage.getHeight()){
            fillRect.set(0,  nextPage.getHeight(), viewWidth, offset);
            canvas.drawRect(fillRect, paint);
        }

                                                // draw the bottom view
        if(offset < currentPage.getHeight()){
            // The same rectangle is used on the source and on the canvas, so the current page
            // stays in place while the top part grows over it.
            srcBottomRect.set(0, offset, viewWidth, currentPage.getHeight());
            dstBottomRect.set(0, offset, viewWidth, currentPage.getHeight());
            canvas.drawBitmap(currentPage, srcBottomRect, dstBottomRect, paint);
        }

        // Starting the last fill at the current bitmap's bottom leaves it empty when that bitmap
        // is as tall as the view.
        if(offset < currentPage.getHeight())  //at least draw background of the view
            offset = currentPage.getHeight();

        fillRect.set(0,  offset, viewWidth, viewHeight);
        canvas.drawRect(fillRect, paint);

    }

    /**
     * The value is read as a string because setSpeed stores it as one. Without a context, or when
     * the stored text is not a number, parseInt throws and the method returns 4 whatever
     * defaultValue is.
     */
    public static int getIntPreference(String key, int defaultValue){
        String localDefault = String.valueOf(defaultValue);
        String value = null;
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx != null){
            SharedPreferences pref= ctx.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE);
            value =pref.getString(key, localDefault);
        }

        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }
    }

    public static String getStringPreference(String key, String _default){
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx != null){
            SharedPreferences pref = ctx.getSharedPreferences("auto_scroll_menu_config",
                    Context.MODE_PRIVATE);

            return pref.getString(key, _default);
        }

        return null;
    }

    public static void resetState(){

        paused = false;
        active = false;

        scrollOffset = 0;
    }

    public static void drawFooterShadow(Canvas canvas, int offset) {
        if(canvas == null
                || offset > viewHeight || offset <= 0) return;

        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if(library == null) return;

        Drawable shadow = library.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if(shadow != null){
            shadow.setBounds(0, offset, viewWidth, offset + 5);
            shadow.draw(canvas);
        }
    }

    /**
     * If the current page is the last page of the last catalog chapter, only the stop toast is
     * shown and scrolling does not start. Outside reading mode the widget runs the scroll itself.
     * In reading mode the auto-read view is shown and draw here does the work, with the hint
     * deferred through eduPending.
     */
    public static void start(boolean showHint) {
        ReadingProgress view = ReaderHelper.getActiveBookView();
        PageItem item;
        boolean endOfVolume = view != null && (item = view.getPageItem(ChapterPosition.current)) != null && item.isLastPage()
                && item.chapterIndex == ReaderHelper.getCatalogList().chapters.size() - 1;


        if (endOfVolume) {
            Context ctx = ReaderHelper.getWidgetContext();
            if(ctx == null) return;

            String tips = ctx.getResources().getString(R.string.bdreader_auto_scroll_stop);
            ReaderHelper.showToast(tips);
            return;
        }

        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx != null){
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            viewHeight = metrics.heightPixels;
            viewWidth = metrics.widthPixels;
        }

        speed = getIntPreference("auto_scroll_speed", 4);

        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();

        FBReader activity = ReaderHelper.getFbReader();
        if(widget == null || activity == null) return;

        InlineAd.getInstance().dispatchState(3);
        BraveLia.getInstance().dispatchState(3);


        activity.keepScreenOn();

        active = true;
        if (!ShiftPageViewController.isReadingModeActive()) {
            widget.startAutoScroll(showHint);
            if (showHint) {
                // The footer height recorded here is what setMenuVisible uses as the menu offset
                // outside reading mode.
                SettingsFrame.menuBottomShadowHeight = getFooterHeight();
            }
        } else {
            eduPending = showHint;
            backgroundColor = ReaderHelper.getReaderCore().getBackgroundColor();
            widget.setAutoReadViewVisible(View.VISIBLE);
        }

        ReaderHelper.notifyPreviousPage();
    }

    public static int getFooterHeight(){
        Context ctx = ReaderHelper.getWidgetContext();
        return (ctx == null) ? 0 :
            ctx.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    public static void showExitHint(){
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx == null) return;

        String tips = ctx.getResources().getString(R.string.bdreader_auto_scroll_exit);
        ReaderHelper.showToast(tips);
    }

    /**
     * Reads and then clears the first-use flag in the default shared preferences. Only the first
     * call ever shows the first-time text; later calls show the regular start text.
     */
    public static void showStartHint(){
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx == null) return;

        String tips = "";
        boolean edu = false;

        Context c = ReaderHelper.getWidgetContext();
        if(c != null){
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(c);

            edu = pref.getBoolean("key_auto_scroll_menu_edu", true);

            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("key_auto_scroll_menu_edu", false);
            editor.apply();

        }


        if(edu){
            tips = ctx.getResources().getString(R.string.bdreader_auto_scroll_start_first);
        }
        else{
            tips = ctx.getResources().getString(R.string.bdreader_auto_scroll_start);
        }

        ReaderHelper.showToast(tips);
    }

    /**
     * The hint appears only while its flag is still true; the flag is then set to false, so it
     * shows once.
     */
    public static void showVolumeHint(){
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx == null) return;

        boolean defValue = true;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        defValue = pref.getBoolean("key_auto_scroll_volume_edu", true);
        if(defValue )
            ReaderHelper.showToast(ctx.getString( R.string.bdreader_auto_scroll_volume));

        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("key_auto_scroll_volume_edu", false);
        editor.apply();

    }

    /**
     * resetState runs first, so the static flags are cleared even when the widget or activity is
     * missing and the method returns early. Outside reading mode the widget is repainted; in
     * reading mode the shift controller updates its position instead.
     */
    public static void hideView(){

        resetState();

        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader activity = ReaderHelper.getFbReader();

        if(widget == null || activity == null) return;
        widget.setAutoReadViewVisible(View.GONE);

        activity.clearKeepScreenOn();
        activity.onAutoScrollEnded();

        activity.hideMenuLayer();

        if(!ShiftPageViewController.isReadingModeActive()) {
            widget.repaint();
        }else{
            ShiftPageViewController controller = ReaderHelper.getShiftViewController();
            if(controller == null) return;

            controller.updateCurrentPosition();
        }

    }

    /**
     * The offset changes only when the menu is shown: in reading mode it is the current line
     * position, otherwise the footer height recorded by start.
     */
    public static void setMenuVisible(boolean visible) {
        menuVisible = visible;
        if(!visible) return;

        menuOffset = ShiftPageViewController.isReadingModeActive()
                ? scrollOffset : SettingsFrame.menuBottomShadowHeight;
    }


    /**
     * Every release ends a drag by zeroing scrollDelta. While active, a movement under 20 px on
     * both axes counts as a tap and toggles the menu. The event is reported as handled whenever
     * auto-scroll is active.
     */
    public static boolean onTap(int fromX, int fromY, int toX, int toY) {
        scrollDelta = 0;
        if(!active) return false;

        int relativeMoveDistanceHorizontal = Math.abs(toX - fromX);
        int relativeMoveDistanceVertical = Math.abs(toY - fromY);

        if(relativeMoveDistanceHorizontal < 20
                && relativeMoveDistanceVertical < 20){
            MenuController controller = ReaderHelper.getMenuController();
            FBReader activity = ReaderHelper.getFbReader();
            if(controller != null && activity != null){
                if(controller.isShowing()){
                    activity.hideMenuLayer();
                }
                else{
                    activity.showMenu();
                }
            }

        }

        return true;
    }

    /**
     * Sets scrollDelta to the absolute difference of the two arguments, negative when fromY is
     * smaller than fromX. computeScrollStep applies it on the next frame.
     */
    public static boolean onDragMove(int fromX, int fromY) {
        if(!active) return false;

        int relativeMoveDistanceHorizontal = Math.abs(fromX - fromY);
        boolean moveToUp = fromY < fromX;

        if(relativeMoveDistanceHorizontal < 20)
            scrollDelta = 0;

        if(moveToUp)
            scrollDelta = -relativeMoveDistanceHorizontal;
        else
            scrollDelta = relativeMoveDistanceHorizontal;


        return true;
    }

    /**
     * Without an activity or a context, nothing happens and the scroll state is left as it is.
     */
    public static void stop() {
        FBReader activity = ReaderHelper.getFbReader();
        Context ctx = ReaderHelper.getWidgetContext();
        if(activity == null || ctx == null) return;

        String tips = ctx.getResources().getString(R.string.bdreader_auto_scroll_stop);
        ReaderHelper.showToast(tips);

        activity.hideMenuLayer();
        hideView();
        MenuController controller = ReaderHelper.getMenuController();

        activity.runOnUiThread(new AutoScrollMenuHideRunnable(controller));
    }

    /**
     * Values outside 0..9 are ignored. The preference is written only when the stored string
     * differs, but the in-memory speed is always updated.
     */
    public static void setSpeed(int position) {
        if(position < 0 || position > 9) return;

        String newSpeed = String.valueOf(position);
        Context ctx = ReaderHelper.getWidgetContext();
        if(ctx != null && !TextUtils.equals(newSpeed, getStringPreference("auto_scroll_speed",""))){
            Context c = ReaderHelper.getWidgetContext();
            if(c != null){
                SharedPreferences pref = c.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE);
                pref.edit().putString("auto_scroll_speed", newSpeed).apply();
            }
        }

        speed = position;
    }

    public static void logMessage(StatisticEvent event, String ... args) {
        if(logger == null){
            logger = ReaderEventCenter.sInstance.eventCallback;
        }

        logger.onEvent(event, args);
    }

}
