/*
 * Lazily inflates a tab item's loading icon from its ViewStub on the first get() call and caches
 * it, starting fully transparent. The icon always shows the novel_home_tab_loading drawable, taken
 * from the tab view's loadDrawable or, when that yields null, from the context's resources. Unlike
 * the normal and checked providers, it takes no spec and has no night-mode branch.
 */
package app.hometabs;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

public class LoadingIconProvider implements IconProvider {

    public final BaseTabItemView tabView;
    public ImageView loadingIcon;

    public LoadingIconProvider(BaseTabItemView tabView) {
        this.tabView = tabView;
    }


    @Override
    public ImageView get() {
        // The cache keeps the stub from being inflated twice.
        if (loadingIcon == null) {
            ViewStub stub = (ViewStub) tabView.findViewById(R.id.home_tab_item_loading_view);
            loadingIcon = (ImageView)stub.inflate();
            loadingIcon.setAlpha(0.0F);

            Drawable drawable = tabView.loadDrawable(R.drawable.novel_home_tab_loading);
            if (drawable != null) {
                loadingIcon.setImageDrawable(drawable);
            } else {
                loadingIcon.setImageDrawable(tabView.context.getResources().getDrawable(R.drawable.novel_home_tab_loading));
            }
        }

        return loadingIcon;
    }
}
