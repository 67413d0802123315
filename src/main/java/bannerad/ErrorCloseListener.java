package bannerad;

/**
 * Process-wide record of whether the banner's close countdown has run out.
 */
public class ErrorCloseListener {
    private static final ErrorCloseListener INSTANCE = new ErrorCloseListener();
    /**
     * Volatile, so a value written on one thread is seen by reads on any other.
     */
    public volatile boolean countDownFinished;

    public static ErrorCloseListener getInstance() {
        return INSTANCE;
    }

    public void onCountDownFinish(boolean finished) {
        countDownFinished = finished;
    }
}
