package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.reader.ad.BannerClickListener;
import app.reader.ad.BannerCloseListener;
import app.reader.ad.BannerImageRunnable;

/**
 * The operations banner shown in the reader: an image that opens the scheme when clicked and,
 * when asked for, a close button that removes the banner.
 */
public class ReaderOperateBannerView extends FrameLayout {
    public String imageUrl;
    public String scheme;
    public boolean hasClose;

    public ReaderOperateBannerView(Context context) {
        super(context);
    }

    /** Returns the scheme the banner opens. */
    public static String getScheme(ReaderOperateBannerView view) {
        return view.scheme;
    }

    /** Whether the banner has a close button. */
    public static boolean hasCloseButton(ReaderOperateBannerView view) {
        return view.hasClose;
    }

    /** Removes the banner from its parent. */
    public static void removeFromParent(ReaderOperateBannerView view) {
        // The parent is null when the banner is already detached, and then there is nothing to
        // remove.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /** Returns the banner's image URL. */
    public static String getImageUrl(ReaderOperateBannerView view) {
        return view.imageUrl;
    }

    /**
     * Builds the banner from its image URL, its scheme and whether it has a close button. The
     * image is loaded once the view is laid out.
     */
    public void bind(String image, String scheme, boolean hasCloseBtn) {
        this.imageUrl = image;
        this.scheme = scheme;
        this.hasClose = hasCloseBtn;
        // Clears the views of an earlier bind, so binding again does not stack a second image or
        // close button.
        removeAllViews();
        NovelContainerImageView imageView = new NovelContainerImageView(getContext());
        imageView.setId(R.id.ad_pirated_banner);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A click anywhere on the frame opens the scheme; the close button has its own listener
        // and takes its own clicks.
        setOnClickListener(new BannerClickListener(this));
        if (hasCloseBtn) {
            ImageView close = new ImageView(getContext());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new BannerCloseListener(this));
            // Added after the image so it is drawn above it, in the top end corner.
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        // Posted so the image loads after layout, once the image view has its width.
        post(new BannerImageRunnable(this));
    }
}
