// Stands in for the host's image view (a Fresco drawee view behind the novel adapter layer).
package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that loads http(s) URLs on a background thread and shows the decoded bitmap; other
 * URIs go to ImageView. Only the latest request is shown.
 */
public class NovelContainerImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private Uri requested;
    private boolean useGlobalColorFilter = true;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String url) {
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    @Override
    public void setImageURI(Uri uri) {
        requested = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        final Uri target = uri;
        LOADER.execute(() -> {
            final Bitmap bitmap = download(target.toString());
            post(() -> {
                if (bitmap != null && target.equals(requested)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Whether the host's night-mode colour filter applies to this view. */
    public void setUseGlobalColorFilter(boolean use) {
        useGlobalColorFilter = use;
    }

    public boolean isUseGlobalColorFilter() {
        return useGlobalColorFilter;
    }
}
