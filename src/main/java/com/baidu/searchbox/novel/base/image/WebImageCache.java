/*
 * Two-level bitmap cache keyed by a sanitized URL: an LRU in memory sized from the app's memory
 * class, and a cache directory of files named by that key. getBitmap checks memory first, then
 * decodes the file downsampled toward about 800x600 and keeps the result in memory. putBitmap
 * writes to memory only, and removeBitmap clears both levels; nothing in this class writes files
 * into the directory.
 */
package com.baidu.searchbox.novel.base.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.runtime2.StringConverter;

import image.BitmapLruCache;

import appconfig.AppConfigManager;

/**
 * Image通过内存缓存优先策略，加速本地打开效率
 */

public class WebImageCache {

    /**
     * Always ends with "/webimage_cache/", so getCachePath can append the key directly.
     */
    public String cacheDir;

    /**
     * Keys are toCacheKey(url), never the raw URL.
     */
    public LruCache memoryCache;
    public boolean diskCacheReady = false; //缓存是否有效

    public WebImageCache(Context context) {

        // Memory class in MB, capped at 64, times 1024*1024: a class of 48 gives 50331648, and a
        // class of 256 is capped to 67108864.
        final int cacheSize = 1024 * 1024 * Math.min(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass(), 64);
        memoryCache = new BitmapLruCache(this, cacheSize);

        String rootDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StringConverter converter = AppConfigManager.getInstance().stringConverter;
            rootDir = new StringBuilder().append(converter != null ? converter.convert("") : null).append("/webimage_cache/").toString();
        } else {
            // Without mounted external storage, the app's private cache directory is used.
            rootDir = new StringBuilder().append(context.getApplicationContext().getCacheDir().getAbsolutePath()).append("/webimage_cache/").toString();
        }
        cacheDir = rootDir;
        File tmp = new File(cacheDir);
        tmp.mkdirs();
        // mkdirs returns false when the directory already exists, so readiness is judged by
        // exists() instead.
        if (tmp.exists()) {
            diskCacheReady = true;
        }

        Executors.newFixedThreadPool(5);
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Memory is checked first; the disk is read only on a miss.
        Bitmap bitmap = (Bitmap) memoryCache.get(toCacheKey(url));
        if (bitmap == null) {
            try {
                if (diskCacheReady) {
                    String filePath = getCachePath(url);
                    if (new File(filePath).exists()) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // 设置为true,decodeFile先不创建内存,只获取一些解码边界信息即图片大小信息
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, opts);
                        // 计算缩放比,取高、宽缩放比中较大的一个
                        int be = 1;
                        // Target bounds are 800 wide by 600 high; a 1600x1300 image gives
                        // ceil(2.17)=3 for height and 2 for width, so it is sampled at 3.
                        int ww = 800;
                        int hh = 600;
                        if (opts.outHeight > hh || opts.outWidth > ww) {
                            be = (int) Math.ceil(opts.outHeight / (float) hh);
                            int be2 = (int) Math.ceil(opts.outWidth / (float) ww);
                            be = be > be2 ? be : be2;
                        }
                        // inSampleSize表示缩略图大小为原始图片大小的几分之一
                        opts.inSampleSize = be >= 1 ? be : 1;
                        // 设置为false,解码图片
                        opts.inJustDecodeBounds = false;

                        bitmap = BitmapFactory.decodeFile(filePath, opts);
                    }
                }
            } catch (Throwable e) {
                System.gc();
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String stack = sw.getBuffer().toString();
                Log.e("novel", stack);

                /* 图片解码失败的case
                * */
                try {
                    JSONObject errorinfo = new JSONObject();
                    errorinfo.put("errorMsg", stack);
                    errorinfo.put("url", url);
                    AppConfigManager configManager = AppConfigManager.getInstance();
                    errorinfo.toString();
                    StringConverter converter = configManager.stringConverter;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Only successful decodes are cached, so a missing or undecodable file is checked
            // again on every call.
            if (bitmap != null) {
                memoryCache.put(toCacheKey(url), bitmap);
            }
        }
        return bitmap;
    }

    // 仅存入内存
    public void putBitmap(String url, Bitmap bitmap) {
        // A null url makes toCacheKey throw, and LruCache.put also throws NullPointerException for
        // a null bitmap.
        memoryCache.put(toCacheKey(url), bitmap);
    }

    public String getCachePath(String url) {
        String cachePath = new StringBuilder()
                .append(cacheDir)
                .append(toCacheKey(url))
                .toString();
        return cachePath;
    }

    /**
     * Unlike the other methods, this one accepts a null url; it drops the memory entry and deletes
     * the file only if it is a regular file.
     */
    public void removeBitmap(String url) {
        if (url == null) {
            return;
        }
        memoryCache.remove(toCacheKey(url));
        File localFile = new File(cacheDir, toCacheKey(url));
        if (localFile.exists() && localFile.isFile()) {
            localFile.delete();
        }
    }

    //format for local Cache file name
    public static String toCacheKey(String key) {
        // Fails fast on a null URL, so every caller except removeBitmap throws on null.
        if (key == null) {
            throw new RuntimeException("Null url passed in");
        }

        return key.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
    }

}
