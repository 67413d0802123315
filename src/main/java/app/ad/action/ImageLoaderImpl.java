/*
 * Loads resource ids or URLs into views with Glide, as plain, blurred or looping GIF images. Every
 * method first checks isContextAlive, so no request starts for a destroyed or finishing Activity.
 * The URL methods other than loadGifImage also return early on an empty URL.
 */
package app.ad.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public class ImageLoaderImpl implements IVoiceImageLoad {
    /**
     * Walks the ContextWrapper chain down to the first Activity and counts it alive unless it is
     * destroyed or finishing. A context with no Activity underneath, such as the application
     * context, counts as alive, and null counts as dead. Example: a theme wrapper around a
     * finishing Activity unwraps once and returns false.
     */
    public final boolean isContextAlive(Context context) {
        if (context == null) return false;
        Context ctx = context;
        while (ctx != null) {
            if (ctx instanceof Activity) {
                Activity act = (Activity) ctx;
                return !act.isDestroyed() && !act.isFinishing();
            }
            if (!(ctx instanceof ContextWrapper)) return true;
            ContextWrapper contextWrapper = (ContextWrapper) ctx;
            ctx = contextWrapper.getBaseContext();
        }
        return true;
    }

    @Override
    public void loadBackgroundImage(Context context, int resId, View targetView) {
        if (!isContextAlive(context)) return;
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        // The GIF goes to a custom target rather than the view because it becomes the view's
        // background, not its image content.
        Glide.with(context).applyDefaultRequestOptions(options).asGif()
                .load(Integer.valueOf(resId)).apply(requestOptions).into(new CustomTarget<GifDrawable>() {

            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
                targetView.setBackground(gifDrawable);
                // A loop count of -1 repeats forever; start is called by hand because a custom
                // target does not start the animation itself.
                gifDrawable.setLoopCount(-1);
                gifDrawable.start();
            }
        });
    }

    @Override
    public void loadBlurImage(Context context, int resId, float radius, ImageView view) {
        if (!isContextAlive(context)) return;
        // The blur is a bitmap transform with the given radius applied after fitCenter;
        // dontAnimate skips the fade-in, so the blurred image appears at once.
        RequestOptions requestOptions = new RequestOptions().fitCenter().apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius))).dontAnimate();
        Glide.with(context).load(Integer.valueOf(resId)).apply(requestOptions).into(view);
    }

    @Override
    public void loadGifImage(Context context, int resId, ImageView view) {
        if (!isContextAlive(context)) return;
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        // This loads straight into the ImageView, so the loop count is not overridden here as it
        // is in the URL version.
        Glide.with(context).applyDefaultRequestOptions(options).asGif()
                .load(Integer.valueOf(resId)).apply(requestOptions).into(view);
    }

    @Override
    public void loadImage(Context context, int resId, ImageView view) {
        if (!isContextAlive(context)) return;
        RequestOptions requestOptions = new RequestOptions().fitCenter().dontAnimate();
        Glide.with(context).load(Integer.valueOf(resId)).apply(requestOptions).into(view);
    }

    @Override
    public void loadBlurImage(Context context, String url, float radius, ImageView view) {
        if (!isContextAlive(context) || TextUtils.isEmpty(url)) return;
        RequestOptions requestOptions = new RequestOptions().fitCenter().apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius))).dontAnimate();
        Glide.with(context).load(url).apply(requestOptions).into(view);
    }

    @Override
    public void loadGifImage(Context context, String url, ImageView view) {
        if (!isContextAlive(context)) return;
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context).applyDefaultRequestOptions(options).asGif()
                .load(url).apply(requestOptions).into(new CustomTarget<GifDrawable>() {

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        // Rewinding to the first frame makes a cached drawable play from the
                        // start.
                        resource.startFromFirstFrame();
                        view.setImageDrawable(resource);
                        resource.setLoopCount(-1);
                        resource.start();
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url) {
        if (!isContextAlive(context) || TextUtils.isEmpty(url)) return;
        // The bitmap goes to a target whose callback is empty, so the call only fetches and
        // decodes the URL into Glide's caches.
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView view) {
        if (!isContextAlive(context) || TextUtils.isEmpty(url)) return;
        RequestOptions requestOptions = new RequestOptions().fitCenter().dontAnimate();
        Glide.with(context).load(url).apply(requestOptions).into(view);
    }

    @Override
    public void loadImage(Context context, String url, ImageView view, int resId) {
        if (!isContextAlive(context) || TextUtils.isEmpty(url)) return;
        // The same resource id serves as the placeholder while loading and as the image shown when
        // the load fails; an empty URL returns earlier and leaves the view unchanged.
        RequestOptions format = new RequestOptions().placeholder(resId)
                .error(resId)
                .fitCenter()
                .dontAnimate();
        Glide.with(context).applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).load(url).apply(format).into(view);
    }
}
