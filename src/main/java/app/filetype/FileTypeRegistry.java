/*
 * Singleton lookup table of file types, filled by the constructor with one plain-text entry.
 */
package app.filetype;

import java.util.TreeMap;

import mime.FileTypeSets;

/**
 * @see FileType
 *
 */
public class FileTypeRegistry {

    public static final FileTypeRegistry INSTANCE = new FileTypeRegistry();

    public final TreeMap<String, FileType> byExtension = new TreeMap<String, FileType>();

    public FileTypeRegistry() {
        FileType fileType = new SimpleFileType("plain text", "txt", FileTypeSets.PLAIN_TEXT_TYPES);
        // The key is the lowercased type name "plain text", not the extension "txt".
        this.byExtension.put(fileType.name.toLowerCase(), fileType);
    }

}
