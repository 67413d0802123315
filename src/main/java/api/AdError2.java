package api;

/**
 * An ad error: a code and a message.
 */
public class AdError2 {
    private final int errorCode;
    private final String errorMsg;

    /**
     * The code and message are fixed at construction and never change.
     */
    public AdError2(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
