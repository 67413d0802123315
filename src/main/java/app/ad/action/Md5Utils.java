/*
 * Computes MD5 digests as 32-character lowercase hex, either by streaming a file in 8 KB blocks or
 * by hashing a string's UTF-8 bytes. Failures are printed, then reported as null for files and as
 * an empty string for text.
 */
package app.ad.action;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public abstract class Md5Utils {

    public static String getFileMd5(File file) {
        // Directories and missing paths return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 keeps the value positive. Zero-padding to 32 characters keeps leading
            // zeros, matching toMd5Hex.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static String getStringMd5(String content) {
        try {
            // Encoding explicitly as UTF-8 keeps the hash independent of the platform default
            // charset.
            byte[] bytes = content.getBytes("UTF-8");
            return toMd5Hex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toMd5Hex(final byte[] data) {
        byte[] digest = new byte[0];
        try {
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder digestSB = new StringBuilder(digest.length * 2);
        int digestInt;
        for (byte aDigest : digest) {
            // Masking maps the signed byte to 0..255, so -1 becomes 255 and prints as ff. Values
            // below 16 get a leading zero, so 10 prints as 0a, not a.
            digestInt = aDigest & 0xff;
            if (digestInt < 0x10) {
                digestSB.append("0");
            }
            digestSB.append(Integer.toHexString(digestInt));
        }
        return digestSB.toString();
    }
}
