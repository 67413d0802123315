/*
 * Loads a bitmap from a local path, checking the shared WebImageCache first and caching any newly
 * decoded bitmap under the same path.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.baidu.searchbox.novel.base.image.WebImageCache;

import java.io.File;

/**
 * ImageSource that loads a bitmap from a local file path.
 */
public class FileImageSource implements ImageSource {
    /**
     * Static, so every instance shares one cache created from the first context passed to
     * loadBitmap.
     */
    public static WebImageCache cache;
    public String path;

    public FileImageSource(String path) {
        this.path = path;
    }

    /**
     * Cancellation has no effect; a load from a file runs to completion.
     */
    @Override
    public void setCancelled(boolean cancelled) {}

    @Override
    public Bitmap loadBitmap(Context context) {
        if (cache == null) {
            cache = new WebImageCache(context);
        }
        Bitmap bitmap = null;
        if (path != null) {
            bitmap = cache.getBitmap(path);
            if (bitmap == null) {
                String fileName = path;
                // Decoding is attempted only when external storage is mounted and the file exists;
                // otherwise, or if decoding fails, the result is null and nothing is cached.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(fileName);
                    if (file.exists()) {
                        try {
                            bitmap = BitmapFactory.decodeFile(fileName);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                if (bitmap != null) {
                    cache.putBitmap(path, bitmap);
                }
            }
        }
        return bitmap;
    }
}
