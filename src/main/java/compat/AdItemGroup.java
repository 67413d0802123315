package compat;

import android.media.MediaCodec;

/**
 * Builds the encryption pattern of a sample's crypto info (API 24 and later).
 */
public final class AdItemGroup {
    private AdItemGroup() {
    }

    public static MediaCodec.CryptoInfo.Pattern createPattern(int blocksToEncrypt, int blocksToSkip) {
        // On devices below API 24 this class is absent, so the version must be checked before
        // calling.
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }
}
