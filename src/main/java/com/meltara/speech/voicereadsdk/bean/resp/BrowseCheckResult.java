package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The server's answer to whether an ad page was browsed long enough.
 */
public class BrowseCheckResult {

    /**
     * Reads false until filled; with no setter, only reflection writes it.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
