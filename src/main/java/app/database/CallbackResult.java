package app.database;

/**
 * The outcome of a shelf group write: 1 done, 0 failed.
 */
public class CallbackResult {
    public final int code;

    private CallbackResult(int code) {
        this.code = code;
    }

    /**
     * Each call makes a new instance; compare code, not references.
     */
    public static CallbackResult of(int code) {
        return new CallbackResult(code);
    }
}
