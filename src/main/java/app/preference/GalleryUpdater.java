/*
 * Runnable that calls refresh on a BdGallery, so the refresh can be posted to a Handler and run
 * later.
 */
package app.preference;

import com.baidu.searchbox.story.widget.setting.BdGallery;

public class GalleryUpdater implements Runnable {
    public final BdGallery gallery;

    public GalleryUpdater(BdGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        this.gallery.refresh();
    }
}
