package error;

/**
 * A DSP ad error: a code and a message.
 */
public class AdError {
    private final int code;
    private final String message;

    /**
     * Keeps the code and message as given; neither is checked or changed.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }
}
