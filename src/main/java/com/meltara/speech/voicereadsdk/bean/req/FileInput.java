package com.meltara.speech.voicereadsdk.bean.req;

import java.io.File;

/**
 * A file sent in a multipart form: its field name, file name and the file.
 */
public class FileInput {

    /**
     * filename is sent as given and need not match the name of file itself.
     */
    public final String key;
    public final String filename;
    public final File file;

    public FileInput(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
