/*
 * Screen-size helpers. The pixel methods read the display's real metrics, while the dp methods and
 * dpToPx use the resource display metrics and replace a non-positive density with 1.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public abstract class DisplayUtil {
	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// getRealMetrics reports the full display size, including areas taken by system bars.
		defaultDisplay.getRealMetrics(displayMetrics);

		return displayMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		defaultDisplay.getRealMetrics(displayMetrics);

		return displayMetrics.heightPixels;
	}

	/**
	 * 获取屏幕的宽度 dp
	 */
	public static float getScreenWidthDp(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0) {
			density = 1;
		}
		// The 0.5 is added but the float is not truncated, e.g. 1080 pixels at density 2.75 gives
		// 392.73 + 0.5 = 393.23.
		float screenWidth = context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
		return screenWidth;
	}

	/**
	 * 获取屏幕高度 dp
	 */
	public static float getScreenHeightDp(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0) {
			density = 1;
		}
		float screenHeight = context.getResources().getDisplayMetrics().heightPixels / density + 0.5f;
		return screenHeight;
	}

	/**
	 * 数值除以 density 后四舍五入取整
	 */
	public static int dpToPx(Context context, float dpVal) {
		float density = context.getResources().getDisplayMetrics().density;
		if (density <= 0) {
			density = 1;
		}
		// Adding 0.5 before the int cast rounds to the nearest whole number, e.g. 100 at density 3
		// gives 33.33 + 0.5 = 33.83, stored as 33.
		int res = (int) (dpVal / density + 0.5f);
		return res;
	}
}
