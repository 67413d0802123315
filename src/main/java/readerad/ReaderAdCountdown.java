package readerad;

import android.os.CountDownTimer;

/** The countdown shown on a reader ad; the one running is kept in current. */
public class ReaderAdCountdown {
    /**
     * Static, so only one countdown is kept at a time.
     */
    public static ReaderAdCountdown current;

    public CountDownTimer timer;
}
