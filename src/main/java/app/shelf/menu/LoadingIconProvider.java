/*
 * Supplies the tab item's loading icon, inflating its ViewStub on the first call and caching the
 * ImageView for later calls.
 */
package app.shelf.menu;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexTabItemView;
import com.example.novelaarmerge.R;

import app.hometabs.IconProvider;

public class LoadingIconProvider implements IconProvider {
    public ImageView loadingImage;
    public final FennoVexTabItemView tabView;

    public LoadingIconProvider(FennoVexTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public ImageView get() {
        if (this.loadingImage == null) {
            ViewStub viewStub = (ViewStub) this.tabView.findViewById(R.id.home_tab_item_loading_view);
            this.loadingImage = (ImageView) viewStub.inflate();
            // Starts fully transparent; nothing here makes it visible.
            this.loadingImage.setAlpha(0.0f);
            Drawable pageBottomLoading = this.tabView.loadDrawable(R.drawable.novel_home_tab_loading);
            // Falls back to the context's resources when the tab view's loader returns null.
            if (pageBottomLoading != null) {
                this.loadingImage.setImageDrawable(pageBottomLoading);
            } else {
                this.loadingImage.setImageDrawable(this.tabView.context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
            }
        }
        return this.loadingImage;
    }
}
