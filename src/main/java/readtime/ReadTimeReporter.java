/*
 * Times one interval at a time. A startTime of zero means it is not timing, and each stop adds the
 * open interval to totalTime.
 */
package readtime;

/**
 * Adds up the time the reader is in front of the user.
 */
public class ReadTimeReporter {
    private static ReadTimeReporter sInstance;
    public long startTime;
    public long totalTime;

    public static synchronized ReadTimeReporter getInstance() {
        if (sInstance == null) {
            sInstance = new ReadTimeReporter();
        }
        return sInstance;
    }

    /**
     * A second start while timing keeps the first start time, so a resume after a start counts the
     * time once.
     */
    public void onStart() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onResume() {
        onStart();
    }

    public void onStop() {
        if (startTime != 0L) {
            totalTime += System.currentTimeMillis() - startTime;
            startTime = 0L;
        }
    }
}
