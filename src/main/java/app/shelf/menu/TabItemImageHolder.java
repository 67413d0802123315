/*
 * Supplies the tab item's icon ImageView lazily. The first get inflates the ViewStub, makes the
 * view fully transparent and chooses its image; later calls return the same view.
 */
package app.shelf.menu;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.FennoVexTabItemView;
import com.example.novelaarmerge.R;

import app.hometabs.IconProvider;
import app.hometabs.TabItemSpec;
import app.runtime.NightModeHelper;
import novel.util.NovelUtil;

public class TabItemImageHolder implements IconProvider {
    public final FennoVexTabItemView tabItemView;
    public final TabItemSpec tabItem;
    public ImageView imageView;

    public TabItemImageHolder(FennoVexTabItemView view, TabItemSpec spec) {
        this.tabItemView = view;
        this.tabItem = spec;
    }

    @Override
    public ImageView get() {
        if (this.imageView == null) {
            // A ViewStub can be inflated only once and is then replaced in the layout, so the
            // result is kept in imageView rather than looked up again.
            this.imageView = (ImageView) ((ViewStub) this.tabItemView.findViewById(R.id.home_tab_item_imageview)).inflate();
            this.imageView.setAlpha(0.0f);
            // With drawable icons, the night drawable is used when NightModeHelper.isReady() is
            // true and the normal one otherwise. Without them, a tinted drawable is built from
            // normalIconRes.
            if (this.tabItem.useDrawableIcons) {
                if (NightModeHelper.isReady()) {
                    this.imageView.setImageDrawable(this.tabItem.nightNormalDrawable);
                } else {
                    this.imageView.setImageDrawable(this.tabItem.normalDrawable);
                }
            } else {
                this.imageView.setImageDrawable(NovelUtil.getTintedDrawable(this.tabItem.normalIconRes));
            }
        }
        return this.imageView;
    }
}
