/*
 * Keeps the fields of one MediaCodec.CryptoInfo both as public mirror fields and in the platform
 * object itself, so callers can read back what was set. setCryptoInfo writes each field to both
 * places; on API 24 and later an inner holder owns a reusable Pattern and pushes the encrypt and
 * skip block counts into the CryptoInfo. addClearBytes grows the clear-byte count of the first
 * subsample in place.
 */
package media.decoder;

import android.media.MediaCodec;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class CryptoInfoHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;

    public final CryptoPatternHolder patternHolder;

    public byte[] iv;
    public byte[] key;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public int numSubSamples;
    public int mode;
    public int blocksToEncrypt;
    public int blocksToSkip;

    public CryptoInfoHolder() {
        this.cryptoInfo = new MediaCodec.CryptoInfo();
        // Pattern exists only from API 24, so on older versions the holder is null and the block
        // counts live in the mirror fields only.
        this.patternHolder = Util.SDK_INT >= 24
                ? new CryptoPatternHolder(cryptoInfo) : null;
    }

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return this.cryptoInfo;
    }

    public void addClearBytes(int count) {
        if (count == 0) {
            return;
        }
        // Zero is ignored before this point; otherwise a one-element array shared with cryptoInfo
        // is made on first use, so adding 5 then 3 leaves 8 in index 0 of both.
        if (numBytesOfClearData == null) {
            numBytesOfClearData = new int[1];
            cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        }
        numBytesOfClearData[0] += count;
    }

    public void setCryptoInfo(int numSubSamples, int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData, byte[] key, byte[] iv,
            int mode, int blocksToEncrypt, int blocksToSkip) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.blocksToEncrypt = blocksToEncrypt;
        this.blocksToSkip = blocksToSkip;
        cryptoInfo.numSubSamples = numSubSamples;
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        // Must match the constructor's version check, since checkNotNull throws when the holder
        // was not created.
        if (Util.SDK_INT >= 24) {
            CryptoPatternHolder.applyPattern(
                    Assertions.checkNotNull(patternHolder), blocksToEncrypt,
                    blocksToSkip);
        }
    }

    public static final class CryptoPatternHolder {

        public final MediaCodec.CryptoInfo info;
        public final MediaCodec.CryptoInfo.Pattern pattern;

        public CryptoPatternHolder(MediaCodec.CryptoInfo info) {
            this.info = info;
            this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        public static void applyPattern(CryptoPatternHolder holder, int blocksToEncrypt,
                int blocksToSkip) {
            holder.setPattern(blocksToEncrypt, blocksToSkip);
        }

        /**
         * The same Pattern instance is updated and set again on each call, so no new object is
         * made per sample.
         */
        public final void setPattern(int blocksToEncrypt, int blocksToSkip) {
            pattern.set(blocksToEncrypt, blocksToSkip);
            info.setPattern(pattern);
        }
    }
}
