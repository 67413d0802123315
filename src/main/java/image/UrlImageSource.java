/*
 * Downloads an image from a URL into the path WebImageCache gives for that URL, then returns it
 * through the cache. A cached, unrecycled bitmap is returned with no network access; otherwise the
 * stale entry is removed and the file is fetched again. The cache is static and built from
 * AppConfigManager's context.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.searchbox.novel.base.image.WebImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import appconfig.AppConfigManager;

/**
 * ImageSource that downloads a bitmap from a URL into the image cache.
 */
public class UrlImageSource implements ImageSource {
    public static WebImageCache cache;
    public String url;
    public boolean cancelled = false;

    public UrlImageSource(String url) {
        this.url = url;
        if (cache == null) {
            cache = new WebImageCache(AppConfigManager.getInstance().context);
        }
        this.cancelled = false;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // Any call marks the source cancelled and nothing clears the flag, so a later loadBitmap
        // opens the connection, writes nothing, deletes the file and skips the cache re-read.
        this.cancelled = true;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
        Bitmap bitmap = null;
        if (url != null) {
            bitmap = cache.getBitmap(url);
            if (bitmap == null || bitmap.isRecycled()) {
                cache.removeBitmap(url);
                String fileName = cache.getCachePath(url);

                boolean downloadSuccess = false;
                try {
                    URLConnection conn = new URL(url).openConnection();
                    // Connecting gives up after 5 seconds and each read after 10; either timeout
                    // lands in the catch, and the method then skips the cache re-read.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    byte[] data = new byte[1024];
                    int len;
                    File file = new File(fileName);
                    InputStream is = (InputStream) conn.getContent();
                    FileOutputStream fos = new FileOutputStream(file);
                    // The flag is checked before each 1024-byte read, so cancelling mid-download
                    // stops at the next chunk and the file is deleted below.
                    while (!cancelled) {
                        len = is.read(data);
                        if (len <= 0) {
                            break;
                        }
                        fos.write(data, 0, len);
                    }
                    is.close();
                    fos.close();
                    if (cancelled) {
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        downloadSuccess = true;
                    }
                } catch (Throwable th) {
                    // A failed download leaves no partial file in the cache path.
                    if (fileName != null) {
                        File partial = new File(fileName);
                        if (partial.exists()) {
                            partial.delete();
                        }
                    }
                }

                if (downloadSuccess) {
                    // The url is looked up in the cache again after the file was written to the
                    // path the cache gave for it.
                    bitmap = cache.getBitmap(url);
                }
            }
        }
        return bitmap;
    }
}
