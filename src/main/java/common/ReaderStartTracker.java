/*
 * Keeps the reader start's timing in static fields shared by every caller: markStart stores the
 * current wall-clock time, and report writes one debug log line per step.
 */
package common;

import android.util.Log;

/**
 * Times the reader's start and reports the steps.
 */
public final class ReaderStartTracker {
    public static long startTime;
    public static int chapterIndex;
    public static boolean useCache;

    private ReaderStartTracker() {
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    public static void report(String step, String name, String duration, String ext1, String ext2) {
        // Joins the five parts with single spaces under the tag ReaderStart, and a null part
        // prints as the word null.
        Log.d("ReaderStart", step + " " + name + " " + duration + " " + ext1 + " " + ext2);
    }
}
