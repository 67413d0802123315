package app.reader.overlay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.runtime2.AppRuntime;

/**
 * View, keyboard, storage and encoding helpers of the pay panel, shelf and reader screens.
 */
public final class ClickFilter {

    private ClickFilter() {
    }

    // ---- views

    /** Adds the view to the parent unless it already has one. */
    public static void attachView(ViewGroup parent, View view) {
        // addView throws IllegalStateException for a view that already has a parent. Such a view
        // stays where it is, even under another parent.
        if (view.getParent() == null) {
            parent.addView(view);
        }
    }

    /** Removes the view from its parent; a view not made yet (null) is left. */
    public static void detachView(View view) {
        // A parent that is not a ViewGroup, such as the view root, cannot remove children, so the
        // view stays.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void unblockClicks(View view) {
        detachView(view);
    }

    /** Detaches a web view from its parent before it is destroyed. */
    public static void detachWrapper(View browser) {
        if (browser != null) {
            detachView(browser);
        }
    }

    public static LayoutInflater getInflater(Context context, boolean nightMode) {
        return LayoutInflater.from(context);
    }

    // ---- soft keyboard

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // getSystemService may return null; then nothing is shown.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this an implicit request, which the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    /** Hides the keyboard of the view's window. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The service comes from the view's own context, so no caller context is needed here.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void blockClicks(View view) {
        hideSoftInput(view);
    }

    public static void clear(View view) {
        hideSoftInput(view);
    }

    public static void consumeClick(View view) {
        hideSoftInput(view);
    }

    // ---- storage

    /** A folder of that name under the app's files, or null without a context. */
    public static String getCacheConfig(String name) {
        Context context = AppRuntime.getAppContext();
        // Only the path is built; the folder is not created here.
        return context != null ? new File(context.getFilesDir(), name).getPath() : null;
    }

    public static String getExternalPath(String path) {
        // No separator is added between the root and path.
        return Environment.getExternalStorageDirectory().getPath() + path;
    }

    /** Root folder of the offline book data. */
    public static String getRootDir() {
        return getCacheConfig("offlinedata");
    }

    /** The app's version as {"versionCode": n}; empty when it cannot be read. */
    public static JSONObject getConfig() {
        JSONObject json = new JSONObject();
        Context context = AppRuntime.getAppContext();
        try {
            if (context != null) {
                // Flags 0 read only the basic package fields, which include the version code.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("versionCode", info.versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    // ---- text

    public static String formatTimestamp(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default time zone: 0 gives "1970-01-01 00:00" in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String decodeBytes(byte[] bytes) {
        // Malformed UTF-8 turns into replacement characters; it does not throw.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The bytes of Base64 text; null when the characters are not Base64 (plain text). */
    public static byte[] toBytes(char[] chars) {
        try {
            // The basic decoder rejects line breaks and URL-safe characters, so such text also
            // gives null.
            return java.util.Base64.getDecoder().decode(new String(chars));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
