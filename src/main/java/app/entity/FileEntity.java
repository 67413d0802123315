package app.entity;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * A file sent as the whole body; without a type it is guessed from the file name.
 */
public class FileEntity extends StreamEntity {
    public final File file;

    public FileEntity(File file, String contentType) throws FileNotFoundException {
        // The stream opens here, so a missing file throws from the constructor; an unknown
        // extension leaves the guessed type null.
        super(new FileInputStream(file), TextUtils.isEmpty(contentType)
                ? URLConnection.guessContentTypeFromName(file.getName()) : contentType);
        this.file = file;
    }

    @Override
    public long getContentLength() {
        // Read from the file at each call, not when the stream was opened.
        return file.length();
    }
}
