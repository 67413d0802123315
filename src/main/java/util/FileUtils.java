package util;

/**
 * Targets of one-argument calls left where a cast's type was lost: each takes the value and
 * leaves it as it is. The names are the ones the callers use.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Every method here ignores its argument and returns at once. deleteFile deletes nothing, and
     * checkNotNull accepts null.
     */
    public static void accept(Object value) { }
    public static void cacheAdData(Object value) { }
    public static void check(Object value) { }
    public static void checkItem(Object value) { }
    public static void checkNotNull(Object value) { }
    public static void checkValue(Object value) { }
    public static void consume(Object value) { }
    public static void convert(Object value) { }
    public static void deleteFile(Object value) { }
    public static void dispatch(Object value) { }
    public static void handle(Object value) { }
    public static void handleLogin(Object value) { }
    public static void process(Object value) { }
    public static void record(Object value) { }
    public static void saveLoginEvent(Object value) { }
    public static void saveVideoInfo(Object value) { }
    public static void verify(Object value) { }
}
