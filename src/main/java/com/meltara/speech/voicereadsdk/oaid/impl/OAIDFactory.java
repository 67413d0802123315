package com.meltara.speech.voicereadsdk.oaid.impl;

import android.content.Context;

import com.meltara.speech.voicereadsdk.oaid.IOAID;

/**
 * Picks the OAID reader for the device. No maker's id service is bundled, so the reader reports
 * that the OAID is not supported.
 */
public abstract class OAIDFactory {

    public static IOAID create(Context context) {
        // The context is not used. Every device gets the error at once, on the calling thread.
        return getter -> getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
