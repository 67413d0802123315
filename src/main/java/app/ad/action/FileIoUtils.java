/*
 * Static helpers for local file I/O: saving a Bitmap as JPEG, reading a whole file into a String,
 * copying a file, writing or appending text, and closing streams without throwing. The reading and
 * writing helpers report failure through their return value (an empty path, null or false).
 * copyFile is the one that lets IOException reach its caller.
 */
package app.ad.action;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileIoUtils {

    public static String saveBitmapAsJpeg(Bitmap bitmap, File file) {
        try {
            // Any old file is deleted and recreated so the JPEG replaces it. On any exception the
            // method returns an empty string instead of a path.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readFileToString(File file) {
        String data = null;
        if (file.exists()) {
            try {
                // Reads in 512 KB chunks and collects everything in memory, so the whole file must
                // fit in the heap.
                InputStream in = new BufferedInputStream(new FileInputStream(file), 1024 * 512);
                byte[] bytes = null;
                ByteArrayOutputStream out = null;
                try {
                    out = new ByteArrayOutputStream();
                    byte[] b = new byte[1024 * 512];
                    int n = 0;
                    while ((n = in.read(b, 0, b.length)) != -1) {
                        out.write(b, 0, n);
                    }
                    bytes = out.toByteArray();
                } catch (IOException e) {
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                // bytes stays null when a read fails, so a missing file and a failed read both
                // return null. Decoding uses the platform default charset.
                if (bytes != null) {
                    data = new String(bytes);
                }
            } catch (FileNotFoundException e) {
            }
        }
        return data;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1 KB chunks. Opening the target stream truncates it, so any existing content is
     * replaced. The source is deleted only when delSource is true and the copy finished, because
     * an IOException leaves the method before that step.
     */
    public static void copyFile(String sourcePath, String targetPath, boolean delSource) throws IOException {
        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(targetFile);

            byte[] temp = new byte[1024];
            int length = 0;
            while ((length = fileInputStream.read(temp)) != -1) {
                fileOutputStream.write(temp, 0, length);
            }
            fileOutputStream.flush();
        } finally {
            closeQuietly(fileInputStream);
            closeQuietly(fileOutputStream);
        }
        if (delSource) {
            sourceFile.delete();
        }
    }

    public static boolean writeStringToFile(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }
        boolean succeed = false;
        if (file.exists()) {
            succeed = file.isFile();
        } else {
            File parent = file.getParentFile();
            // A file with no parent directory fails here. An existing parent must be a directory,
            // and a missing one is created together with its ancestors.
            if (parent != null && (parent.exists() ? parent.isDirectory() : parent.mkdirs())) {
                try {
                    succeed = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!succeed) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }

        BufferedWriter writeStream = null;
        try {
            // append=true adds to the end of the file and false overwrites it. An error while
            // closing in finally is printed but does not change the returned value.
            writeStream = new BufferedWriter(new FileWriter(file, append));
            writeStream.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writeStream != null) {
                try {
                    writeStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
