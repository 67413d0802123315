/*
 * Lazily created single holder of the last voice statistics object and its string form.
 */
package app.rewardvideo;

/**
 * The voice statistics data the reader last sent.
 */
public class TtsStatHelper {
    private static TtsStatHelper sInstance;
    public String lastValue = "";
    public Object data;

    public static synchronized TtsStatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TtsStatHelper();
        }
        return sInstance;
    }

    public void setData(Object data) {
        this.data = data;
        // Keeps the String.valueOf form of the object, with "" for null, so lastValue is never
        // null.
        lastValue = data == null ? "" : String.valueOf(data);
    }
}
