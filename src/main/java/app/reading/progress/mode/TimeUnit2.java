package app.reading.progress.mode;

/**
 * How long the screen stays on while reading; value is in minutes.
 */
public enum TimeUnit2 {
    Minute2(2);

    public final int value;

    TimeUnit2(int value) {
        this.value = value;
    }
}
