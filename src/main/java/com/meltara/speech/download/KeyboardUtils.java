/*
 * Estimates the soft-keyboard height from how far the decor view's bottom lies below the visible
 * display frame. observeKeyboardHeight clears the no-limits flag, seeds the last height, and
 * registers a KeyboardLayoutListener on the content view. showKeyboard focuses a view and asks the
 * input method to show.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public abstract class KeyboardUtils {

    public interface KeyboardHeightListener {
        void onHeightChanged(int height);
    }

    /**
     * Static gap last seen while the keyboard was closed; it is shared by every caller and stays 0
     * until a closed state has been measured.
     */
    public static int baseOffset;

    public static int getKeyboardHeight(Context context, Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        int diff = Math.abs(decorView.getBottom() - rect.bottom);

        // 获取底部导航栏高度
        int naviHeight = 0;
        Resources res = context.getResources();
        String navBarHeightResName = "navigation_bar_height";
        int navBarHeightResId = res.getIdentifier(navBarHeightResName, "dimen", "android");
        if (navBarHeightResId != 0) {
            naviHeight = res.getDimensionPixelSize(navBarHeightResId);
        }
        // 获取statusbar高度
        Resources resources =  context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        // A gap no bigger than the navigation bar plus the status bar is taken as keyboard closed
        // and saved in baseOffset. A larger gap minus baseOffset is the keyboard height. Example:
        // a closed gap of 130 is saved, and a later gap of 930 gives 800.
        if (diff <= (naviHeight + statusBarHeight)) {
            // 键盘收起
            baseOffset = diff;
            return 0;
        } else {
            return diff - baseOffset;
        }
    }

    public static void observeKeyboardHeight(Activity activity, KeyboardHeightListener listener) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout view = window.findViewById(Window.ID_ANDROID_CONTENT);
        // Seeding with the current height means the first layout pass notifies only if the height
        // has actually changed since registration.
        int[] heights = {getKeyboardHeight(activity, window)};
        KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(activity, window, heights, listener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        view.setTag(-8, layoutListener);
    }

    /**
     * The view is made focusable and focused, then the input method is asked twice: once through
     * showSoftInput with a result receiver, and once through a forced toggle.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            ResultReceiver resultReceiver = new SoftInputResultReceiver(new Handler(), context);
            imm.showSoftInput(view, 0, resultReceiver);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
