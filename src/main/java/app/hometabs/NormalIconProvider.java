/*
 * Lazily inflates a tab item's normal-state icon from its ViewStub on the first get() call and
 * caches it, starting fully transparent. With drawable icons it picks the night or day normal
 * drawable by NightModeHelper.isReady(). Otherwise it loads normalIconRes through the tab view,
 * falling back to the context's resources when that yields null.
 */
package app.hometabs;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import app.runtime.NightModeHelper;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

public class NormalIconProvider implements IconProvider{
    public final TabItemSpec spec;
    public final BaseTabItemView tabView;
    public ImageView normalIcon;

    public NormalIconProvider(BaseTabItemView tabView ,TabItemSpec spec) {
        this.tabView = tabView;
        this.spec = spec;
    }

    @Override
    public ImageView get() {
        if (normalIcon == null) {
            ViewStub stub = (ViewStub) tabView.findViewById(R.id.home_tab_item_imageview);
            normalIcon = (ImageView)stub.inflate();
            normalIcon.setAlpha(0.0F);

            // The mode is read once here at creation; later mode switches reach this icon through
            // TabItemStateListener.
            if (spec.useDrawableIcons) {
                if (NightModeHelper.isReady()) {
                    normalIcon.setImageDrawable(spec.nightNormalDrawable);
                } else {
                    normalIcon.setImageDrawable(spec.normalDrawable);
                }
            } else {
                // A null from loadDrawable drops through to a plain resource lookup of the same
                // id.
                Drawable drawable = tabView.loadDrawable(spec.normalIconRes);
                if (drawable != null) {
                    normalIcon.setImageDrawable(drawable);
                } else {
                    normalIcon.setImageDrawable(tabView.context.getResources().getDrawable(spec.normalIconRes));
                }
            }
        }
        return normalIcon;
    }
}
