package ubc;

import ttsstat.UbcFlow;

/**
 * The statistics flow of the reader and the page it is on.
 */
public class UbcFlowHelper {
    private static UbcFlowHelper sInstance;
    public String page;
    /**
     * Starts empty and non-null. page here is separate from flow.page.
     */
    public UbcFlow flow = new UbcFlow();

    public static synchronized UbcFlowHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UbcFlowHelper();
        }
        return sInstance;
    }
}
