/*
 * Loads an image URL into an ImageView through ImageRequests with the app context from AppConfig;
 * any exception is printed and dropped.
 */
package app.util;

import android.widget.ImageView;

import config.AppConfig;
import imaging.ImageRequests;

public abstract class ImageLoader {
    public static void loadImage(ImageView image, String url) {
        try {
            ImageRequests.with(AppConfig.context).load(url).applyDefaults().into(image);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
