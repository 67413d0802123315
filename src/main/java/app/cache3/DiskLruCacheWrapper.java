package app.cache3;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import load.Key;

/**
 * 磁盘缓存: one file per key in a directory, named by the key's safe hash; the least recently
 * written files are removed once the directory holds more than maxSize bytes.
 */
public class DiskLruCacheWrapper implements DiskCache {
    public final File directory;
    public final long maxSize;
    public final SafeKeyGenerator keyGenerator = new SafeKeyGenerator();

    public DiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskCache create(File directory, long maxSize) {
        return new DiskLruCacheWrapper(directory, maxSize);
    }

    @Override
    public synchronized File get(Key key) {
        // Null when no file exists for the key.
        File file = new File(directory, keyGenerator.getSafeKey(key));
        return file.exists() ? file : null;
    }

    /**
     * The writer fills a temporary file, which replaces the entry only when the write succeeded.
     */
    @Override
    public synchronized void put(Key key, Writer2 writer) {
        File file = new File(directory, keyGenerator.getSafeKey(key));
        // Written beside the entry, so a failed write never leaves a partial file under the key's
        // name.
        File tmp = new File(directory, file.getName() + ".tmp");
        if (writer.write(tmp) && tmp.renameTo(file)) {
            // trim sorts by modification time, so the fresh entry is removed last.
            file.setLastModified(System.currentTimeMillis());
            trim();
        } else {
            tmp.delete();
        }
    }

    @Override
    public synchronized void delete(Key key) {
        new File(directory, keyGenerator.getSafeKey(key)).delete();
    }

    /**
     * Deletes the oldest files until the total fits: with maxSize 100, files of 40 (oldest), 50
     * and 30 leave 50 and 30. A single file larger than maxSize is deleted too.
     */
    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
