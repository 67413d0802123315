/*
 * Loads numbered UTF-16LE character files on demand and holds each array only through a
 * WeakReference. The garbage collector may therefore drop an array, and the next loadChars reads
 * the file again. The constructor fills size slots with empty references, and every read failure
 * becomes a CachedCharStorageException.
 */
package app.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import text.StringUtils;

public final class CharStorage implements CharStorage2 {
    public final String dirPrefix;
    public final String fileSuffix;
    public final ArrayList cache = new ArrayList();

    @Override
    public int size() {
        return this.cache.size();
    }

    public CharStorage(String dir, String ext, int size) {
        this.dirPrefix = dir + "/";
        this.fileSuffix = "." + ext;
        // One shared empty WeakReference fills every slot; loadChars replaces slots with set
        // instead of changing them.
        this.cache.addAll(Collections.nCopies(size, new WeakReference<char[]>(null)));
    }

    @Override
    public char[] loadChars(int index) {
        // Indexes at or beyond the slot count fail before any file is touched.
        if (index >= size()) {
            throw new CachedCharStorageException(StringUtils.builderOf("Error during reading ").append(getFilePath(index)).toString());
        }
        char[] data = (char[]) ((WeakReference) cache.get(index)).get();
        if (data == null) {
            try {
                File file = new File(getFilePath(index));
                int size = (int) file.length();
                if (size < 0) throw new CachedCharStorageException("Error during reading " + getFilePath(index));
                // Two bytes per UTF-16 char, so a 10-byte file gives 5 chars.
                data = new char[size / 2];
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-16LE");
                // A single read must fill the array; a short read closes the reader and then
                // throws.
                if (reader.read(data) != data.length) {
                    reader.close();
                    throw new CachedCharStorageException("Error during reading " + getFilePath(index));
                }
                reader.close();
            } catch (IOException e) {
                throw new CachedCharStorageException(StringUtils.builderOf("Error during reading ").append(getFilePath(index)).toString());
            }
            // The cache is updated only after a complete read, so a failed load leaves the slot
            // empty and a later call retries.
            cache.set(index, new WeakReference<char[]>(data));
        }
        return data;
    }

    /**
     * With dir "cache", ext "txt" and index 3, the path is "cache/3.txt".
     */
    public String getFilePath(int index) {
        return dirPrefix + index + fileSuffix;
    }
}
