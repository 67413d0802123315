/*
 * Image-load callback that shows a loaded bitmap in an ImageView. It first copies the bitmap and
 * registers the copy in AdImageLoader's shared BitmapRecycler, so the copy leaves that cache when
 * the view detaches. With the night flag set, the copy is wrapped in a drawable with a gray color
 * filter instead of being set directly.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import imagefetch.ImageLoadCallback;
import app.novel.ui2.Logger;
import app.rewardvideo.NovelStatUtils;

public final class AdImageCallback implements ImageLoadCallback {
    public final ImageView imageView;
    public final boolean useNightFilter;

    public AdImageCallback(ImageView imageView, boolean useNightFilter) {
        this.imageView = imageView;
        this.useNightFilter = useNightFilter;
    }

    @Override
    public void onFailure() {
        Logger.debug("ReaderAdViewUtils", "onFailureImpl");
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        try {
            if (imageView != null && bitmap != null) {
                // The copy, not the source bitmap, is what the recycler caches and may later
                // recycle when this view is bound again.
                Bitmap cachebmp = Bitmap.createBitmap(bitmap);
                AdImageLoader.memoryCache.bind(imageView, cachebmp, true);
                if (useNightFilter) {
                    BitmapDrawable drawable = new BitmapDrawable(cachebmp);
                    drawable.setColorFilter(NovelStatUtils.createGrayColorFilter());
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(cachebmp);
                }
            }
        } catch (OutOfMemoryError e) {
            Logger.error(e.getMessage());
        }
    }
}
