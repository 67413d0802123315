/*
 * Holds per-view asset state: an asset manager taken from the host view's context, empty image and
 * font caches, a Pair, and a default font extension of ".ttf".
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import animation.model.Pair;
import composition.ReaderEngineImpl;

public class AnimationAssets {

    public final Pair animator = new Pair();
    public final AssetManager assets;
    public final Map imageCache = new HashMap();
    public final Map fontCache = new HashMap();
    public String fontExtension = ".ttf";

    /**
     * When the callback is not a View there is no context to reach, so a warning is logged and
     * assets stays null; users of assets must allow for null.
     */
    public AnimationAssets(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }
    }

    public void setComposition(ReaderEngineImpl composition) {
    }
}
