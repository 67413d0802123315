package com.meltara.speech.voicereadsdk.oaid;

/**
 * Receives the device's open anonymous id (OAID), or why it could not be read.
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    /**
     * Called instead of onOAIDGetComplete when no id can be read.
     */
    void onOAIDGetError(Exception error);
}
