// Stands in for the e-book engine's file abstraction (outside code): a file on disk by path, or a
// subclass's own kind of file.
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps a java.io.File path as a file, answering each query (parent, size, existence, directory
 * entries, input stream) from that File; a null path gives null, and a directory whose listing
 * fails gives an empty list.
 */
public abstract class ZLFile {
    public static ZLFile createFileByPath(String path) {
        return path == null ? null : new PhysicalFile(new File(path));
    }

    public abstract ZLFile getParent();

    public abstract long size();

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract List<ZLFile> directoryEntries();

    public abstract InputStream getInputStream() throws IOException;

    private static final class PhysicalFile extends ZLFile {
        private final File file;

        PhysicalFile(File file) {
            this.file = file;
        }

        @Override
        public ZLFile getParent() {
            File parent = file.getParentFile();
            return parent == null ? null : new PhysicalFile(parent);
        }

        @Override
        public long size() {
            return file.length();
        }

        @Override
        public boolean exists() {
            return file.exists();
        }

        @Override
        public boolean isDirectory() {
            return file.isDirectory();
        }

        @Override
        public List<ZLFile> directoryEntries() {
            File[] children = file.listFiles();
            if (children == null) {
                return Collections.emptyList();
            }
            List<ZLFile> entries = new ArrayList<>(children.length);
            for (File child : children) {
                entries.add(new PhysicalFile(child));
            }
            return entries;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return new FileInputStream(file);
        }
    }
}
