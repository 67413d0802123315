package com.meltara.speech.voicereadsdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads the voice ad pages' pictures, from resources or URLs.
 */
public interface IVoiceImageLoad {
    /**
     * Takes any View, because the picture is set as the view's background.
     */
    void loadBackgroundImage(Context context, int resId, View targetView);

    void loadBlurImage(Context context, int resId, float radius, ImageView view);

    void loadBlurImage(Context context, String url, float radius, ImageView view);

    void loadGifImage(Context context, int resId, ImageView view);

    void loadGifImage(Context context, String url, ImageView view);

    void loadImage(Context context, int resId, ImageView view);

    /** Fetches the picture into the cache only. */
    void loadImage(Context context, String url);

    void loadImage(Context context, String url, ImageView view);

    /** resId: the placeholder while loading. */
    void loadImage(Context context, String url, ImageView view, int resId);
}
