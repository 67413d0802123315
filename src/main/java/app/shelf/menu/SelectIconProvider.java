/*
 * Supplies the tab item's checked-state icon, inflating its ViewStub once, starting it at alpha 0
 * and caching the ImageView.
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

public class SelectIconProvider implements IconProvider {
    /**
     * Tab spec giving either ready day and night drawables or an icon resource for the checked
     * state.
     */
    public final TabItemSpec config;
    public ImageView selectImage;
    public final FennoVexTabItemView tabView;

    public SelectIconProvider(FennoVexTabItemView tabView, TabItemSpec config) {
        this.tabView = tabView;
        this.config = config;
    }

    @Override
    public ImageView get() {
        // The null check keeps the stub from being inflated twice, since an inflated ViewStub
        // leaves the view hierarchy.
        if (this.selectImage == null) {
            ViewStub viewStub = (ViewStub) this.tabView.findViewById(R.id.home_tab_item_imageview_select);
            this.selectImage = (ImageView) viewStub.inflate();
            this.selectImage.setAlpha(0.0f);
            // With drawable icons, NightModeHelper.isReady() picks the night or day drawable;
            // otherwise checkedIconRes is tinted by NovelUtil.
            if (this.config.useDrawableIcons) {
                if (NightModeHelper.isReady()) {
                    this.selectImage.setImageDrawable(this.config.nightCheckedDrawable);
                } else {
                    this.selectImage.setImageDrawable(this.config.checkedDrawable);
                }
            } else {
                this.selectImage.setImageDrawable(NovelUtil.getTintedDrawable(this.config.checkedIconRes));
            }
        }
        return this.selectImage;
    }
}
