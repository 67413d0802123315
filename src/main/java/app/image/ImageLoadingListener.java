/*
 * Provides empty callbacks for the start, completion, failure and cancellation of loading an image
 * into a view; each does nothing unless overridden.
 */
package app.image;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLoadingListener {

    public void onLoadingStarted(String s, View view) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }

    public void onLoadingFailed(String s, View view, loader.ImageLoadFailure failure) {
    }

    public void onLoadingCancelled(String s, View view) {
    }

}
