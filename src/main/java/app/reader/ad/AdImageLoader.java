/*
 * Loads ad images into views by one of three paths: setting a URI directly on a container view,
 * the shared ImageLoader with a NonViewAware target, or ImageFetcher. The last two both finish in
 * AdImageCallback, created with the reader's dark-theme flag. Through that callback they share the
 * static memoryCache, which owns the bitmaps they display.
 */
package app.reader.ad;

import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import telrevo.TelreVoHelper;
import imaging.core.scale.ScaleMode;
import app.image2.NonViewAware;
import imageloader.ImageLoadListener;
import imageloader.ImageLoader;
import imageoptions.DisplayOptions;
import app.novel.ui2.Logger;
import app.novel.reader.ReaderHelper;

public abstract class AdImageLoader {
    /**
     * Shared by every AdImageCallback. Binding a view again recycles its previous bitmap, and
     * detaching the view drops its entry.
     */
    public static BitmapRecycler memoryCache = new BitmapRecycler();

    /**
     * Nothing happens for a null view or an empty url. With runtime set, the URI goes straight to
     * the view. Otherwise it goes through ImageLoader with AdImageCallback. Failures are logged, never
     * thrown.
     */
    public static void loadImage(NovelContainerImageView imageView, String url, boolean runtime) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            if (runtime) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        imageView.setImageURI(url);
                    } catch (Exception e) {
                        Logger.printException(e);
                        Logger.error(e.getMessage());
                    }
                }
            } else {
                try {
                    // The night flag is the reader's dark theme.
                    boolean useNight = ReaderHelper.isDefaultDark();
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader loader = ImageLoader.getInstance();
                        AdImageCallback handler = new AdImageCallback(imageView, useNight);
                        // Runs before loader.config is read below, so the display options and
                        // default listener are taken only after this call.
                        loader.ensureConfigured();
                        DisplayOptions options = loader.config.getDisplayOptions();
                        ImageLoadListener balanceListener = loader.config.defaultListener;
                        // The NonViewAware target uses the default options' targetSize with CROP
                        // scaling, and the bitmap reaches the real view only through the handler.
                        loader.displayImage(url, new NonViewAware(url, options.targetSize, ScaleMode.CROP), balanceListener, handler, null);
                    }
                } catch (Exception e) {
                    Logger.printException(e);
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    public static void loadAdImage(ImageView imageView, String url) {
        try {
            // The dark flag is read before the null and empty checks, so it is read even when
            // nothing is loaded; any exception is printed, not thrown.
            boolean useNight = ReaderHelper.isDefaultDark();
            if (imageView != null && !TextUtils.isEmpty(url)) {
                imagefetch.ImageFetcher.getInstance().fetch(TelreVoHelper.getAppContext(), url, new AdImageCallback(imageView, useNight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
