/*
 * Shows a short toast centered on screen with AppConfig.context; Toast.makeText needs a thread
 * with a Looper, normally the main thread.
 */
package app.util;

import android.view.Gravity;
import android.widget.Toast;

import config.AppConfig;

/**
 * 显示提示信息工具
 */
public abstract class ToastUtil {
    public static void showToast(String text) {
        Toast toast = Toast.makeText(AppConfig.context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
