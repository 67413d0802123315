package download.range;

/**
 * A download that can be started and told of an error or a cancel.
 */
public interface DownloadJob {
    /**
     * begin starts the work; errors and cancels arrive through the other two methods.
     */
    void begin();

    void handleError();

    void handleCancel();
}
