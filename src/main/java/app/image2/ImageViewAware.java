/*
 * Adapts an ImageView to the ImageAware contract and holds it only through a weak reference, so
 * the wrapper never keeps the view alive. Once the view is collected, the size methods return 0,
 * getScaleType falls back to CROP and getId falls back to this wrapper's own hashCode. getWidth
 * and getHeight resolve a target size in three steps: the laid-out size, then the layout params
 * value, then the ImageView's max size. setBitmap and setDrawable touch the view only on the main
 * looper's thread and return false on any other thread.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.novel.ui2.Logger;

import imaging.core.scale.ScaleMode;

public class ImageViewAware implements ImageAware {
    /**
     * Every method rereads this with get(), so any call may see null once the view has been
     * collected.
     */
    public Reference viewRef;
    /**
     * When false, getWidth and getHeight skip the laid-out size and start from the layout params.
     */
    public boolean useLayoutSize;

    /**
     * Constructor. <br />
     * <b>Note:</b> View is referenced by {@link Reference weak reference}.
     *
     * @param imageView {@link ImageView} instance
     */
    public ImageViewAware(ImageView imageView) {
        // Because null is rejected here, a later null from viewRef.get() means the view was
        // collected, which is what isCollected reports.
        if (imageView == null) throw new IllegalArgumentException("view must not be null");
        this.viewRef = new WeakReference(imageView);
        this.useLayoutSize = true;
    }

    @Override
    public int getHeight() {
        int height = 0;
        View view = (View) this.viewRef.get();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // The laid-out height is used only when params exist and are not WRAP_CONTENT; a
            // wrapping view skips straight to the fallbacks below.
            if (this.useLayoutSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            // This covers a view that has not been laid out yet and reports 0. MATCH_PARENT (-1)
            // and WRAP_CONTENT (-2) are negative, so they still leave height <= 0. Example:
            // WRAP_CONTENT and no layout gives -2 here, then the max height below.
            if (height <= 0 && params != null) {
                height = params.height;
            }
        }

        // Last fallback is the ImageView's max height. It applies only when both earlier steps
        // gave a non-positive value.
        if (height <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                height = imageView.getMaxHeight();
            }
        }

        return height;
    }

    @Override
    public View getView() {
        return (View) this.viewRef.get();
    }

    @Override
    public int getWidth() {
        int width = 0;
        View view = (View) this.viewRef.get();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // Same three-step resolution as getHeight, applied to the width.
            if (this.useLayoutSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) {
                width = params.width;
            }
        }

        if (width <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                width = imageView.getMaxWidth();
            }
        }

        return width;
    }

    @Override
    public boolean isCollected() {
        return (View) this.viewRef.get() == null;
    }

    @Override
    public ScaleMode getScaleType() {
        ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null) {
            return ScaleMode.fromImageView(imageView);
        }
        return ScaleMode.CROP;
    }

    @Override
    public int getId() {
        View view = (View) this.viewRef.get();
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean setBitmap(Bitmap bitmap) {
        boolean result = false;
        // Compares the calling thread's looper with the main looper. On any other thread only an
        // error is logged and false is returned, because view setters must run on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImageView imageView = (ImageView) this.getView();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
                result = true;
            }
            return result;
        } else {
            Logger.e("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
            return result;
        }
    }

    @Override
    public boolean setDrawable(Drawable drawable) {
        boolean result = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImageView imageView = (ImageView) this.getView();
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
                // An AnimationDrawable does not animate on its own once set, so it is started
                // here.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                result = true;
            }
            return result;
        } else {
            Logger.e("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
            return result;
        }

    }
}
