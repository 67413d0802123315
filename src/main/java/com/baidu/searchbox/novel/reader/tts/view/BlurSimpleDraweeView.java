/*
 * Shows an image from a URL behind a blur on devices that support it.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * Background of the voice player: the book cover, blurred.
 */
public class BlurSimpleDraweeView extends NovelContainerImageView {
    public static final float BLUR_RADIUS = 50f;

    public BlurSimpleDraweeView(Context context) {
        super(context);
    }

    public BlurSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurURI(String url) {
        // RenderEffect exists from API level 31 (S); on older devices the image is shown without
        // blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blurs 50 px in both directions, and CLAMP repeats the edge pixels so the borders do
            // not fade.
            setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP));
        }
        setImageURI(url);
    }
}
