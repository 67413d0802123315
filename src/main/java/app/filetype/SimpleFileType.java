/*
 * File type that adds one extension to the inherited name and prints that name in toString.
 */
package app.filetype;

import java.util.List;

import text.StringUtils;

/**
 * @see FileType
 *
 */
public class SimpleFileType extends FileType {

    public final String extension;

    /**
     * The mimeTypes argument is not stored.
     */
    public SimpleFileType(String name, String extension, List<String> mimeTypes) {
        super(name);
        this.extension = extension;
    }

    @Override
    public String toString() {
        return StringUtils.concat(StringUtils.builder("SimpleFileType ["), name, "]");
    }

}
