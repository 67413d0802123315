/*
 * Abstract base holding only a display name for a file type.
 */
package app.filetype;

/**
 * 表示特定文件类型。
 *
 */
public abstract class FileType {

    public final String name;

    public FileType(String name) {
        this.name = name;
    }

}
