package com.meltara.speech.voicereadsdk.oaid;

/**
 * Reads the device's OAID from the maker's id service.
 */
public interface IOAID {

    /**
     * Delivers the id, or the failure, through the getter rather than as a return value.
     */
    void doGet(IGetter getter);
}
