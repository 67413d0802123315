package jb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.geometerplus.fbreader.book.Book;

import ac.ColorValue;
import ac.SearchPattern;

import app.cache.ChapterData;
import app.novel.reader.ReaderHelper;
import app.book.BookHolder;
import app.tts2.PlaybackSession;
import app.ui.toast.NovelToast;
import app.runtime2.AppRuntime;

/**
 * Small reader helpers: chapter ids by index, text search in a run of characters, colours, the
 * network type, named threads, the reader's texts and toasts, and checks of a screen.
 */
public final class CidUtils {

    private CidUtils() {
    }

    /** The id of the chapter at this index in the open book; null when there is none. */
    public static String chapterIdAt(int chapterIndex) {
        // A missing chapter gives null, not an exception.
        ChapterData chapter = ReaderHelper.getChapterAt(chapterIndex);
        return chapter != null ? chapter.chapterId : null;
    }

    /**
     * The first place at or after start where the pattern occurs in text[offset, offset + length),
     * counted from offset; -1 when it does not occur.
     */
    public static int indexOf(char[] text, int offset, int length, SearchPattern pattern, int start) {
        // With ignoreCase, a character matches if it equals either chars[j] or upperChars[j].
        // upperChars must be at least as long as chars.
        final char[] lower = pattern.chars;
        final char[] upper = pattern.ignoreCase ? pattern.upperChars : null;
        // The last start that leaves room for the whole pattern: length 10 and a pattern of 3 give
        // 7. A pattern longer than the range makes last negative, so the result is -1.
        final int last = length - lower.length;
        // start must be 0 or more. The result counts from offset, not from start.
        for (int i = start; i <= last; i++) {
            int j = 0;
            while (j < lower.length) {
                char c = text[offset + i + j];
                if (c != lower[j] && (upper == null || c != upper[j])) {
                    break;
                }
                j++;
            }
            // An empty pattern matches at once and returns start, provided start is at most
            // length.
            if (j == lower.length) {
                return i;
            }
        }
        return -1;
    }

    public static Thread newThread(Runnable task, String name) {
        return new Thread(task, name);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static int colorOf(ColorValue color) {
        return color.value;
    }

    /** The mean of the bitmap's pixels, channel by channel. */
    public static ColorValue averageColor(Bitmap bitmap) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // Holds w * h ints at once: a 1000 x 1000 bitmap takes 4 MB.
        final int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The sums are long because 255 times millions of pixels would overflow an int.
        long a = 0, r = 0, g = 0, b = 0;
        for (int p : pixels) {
            // >>> keeps alpha unsigned, where >> would make an alpha of 0xFF negative.
            a += p >>> 24;
            r += (p >> 16) & 0xFF;
            g += (p >> 8) & 0xFF;
            b += p & 0xFF;
        }
        // Guards an empty bitmap against division by zero. The means are truncated, so sums of 3
        // over 2 pixels give 1.
        final int n = Math.max(1, pixels.length);
        return new ColorValue((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
    }

    /** 0 without a connection, 1 on Wi-Fi, 2 on any other network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no connection.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Mobile, Ethernet and every other connected type give 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The reader's text under this name (a string resource); the name itself when there is none. */
    public static String getString(String key) {
        Context context = AppRuntime.getAppContext();
        // getIdentifier returns 0 for an unknown name. Without a context, the key is returned as
        // is.
        int id = context != null ? context.getResources().getIdentifier(key, "string", context.getPackageName()) : 0;
        return id != 0 ? context.getString(id) : key;
    }

    public static void showToast(String text) {
        Context context = AppRuntime.getAppContext();
        if (context != null && text != null && !text.isEmpty()) {
            NovelToast.makeText(context, text).show(false);
        }
    }

    /** type names the toast's place (e.g. "bottom_normal"); every toast shows the same way here. */
    public static void showToast(Context context, String type, String text) {
        if (context != null && text != null && !text.isEmpty()) {
            NovelToast.makeText(context, text).show(false);
        }
    }

    /** An activity that is neither finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        // isDestroyed needs API 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isContextSupported(Context context) {
        // Any context that is not an activity passes, and so does null.
        return !(context instanceof Activity) || isValid((Activity) context);
    }

    public static boolean isDeviceSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The text cut to its first keep characters and "..." when it is wider than max, a CJK or
     * other non-ASCII character counting two and any other one.
     */
    public static String ellipsize(String text, int keep, int max) {
        if (text == null) {
            return null;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // Any char above 0x7F counts 2: "abc" has width 3, and three CJK characters have width
            // 6.
            width += text.charAt(i) > 0x7f ? 2 : 1;
        }
        // keep counts characters, not width. A surrogate pair cut at keep is split.
        return width <= max ? text : text.substring(0, Math.min(keep, text.length())) + "...";
    }

    /** Where in the whole book a place lies, 0 to 1: the chapter index plus the progress in it. */
    public static float scrollOffsetOf(float progress, int chapterIndex) {
        app.cache.BookDirectory2 catalog = ReaderHelper.getCatalogList();
        int count = catalog != null && catalog.chapters != null ? catalog.chapters.size() : 0;
        // With 10 chapters, index 3 at progress 0.5 gives 0.35. Without a catalog, progress is
        // returned alone.
        return count > 0 ? (chapterIndex + progress) / count : progress;
    }

    /** Whether the book read aloud is the book open in the reader. */
    public static boolean isSameBook() {
        Book voice = PlaybackSession.getInstance().getCurrentBook();
        Book open = BookHolder.getInstance().book;
        // Both books must be present; two null ids count as equal under TextUtils.equals.
        return voice != null && open != null && android.text.TextUtils.equals(voice.getNovelId(), open.getNovelId());
    }
}
