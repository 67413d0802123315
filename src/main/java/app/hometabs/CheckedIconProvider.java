/*
 * Lazily inflates a tab item's checked-state icon from its ViewStub on the first get() call and
 * caches it. Later calls return the same ImageView. With drawable icons it picks the night or day
 * checked drawable by NightModeHelper.isReady(). Otherwise it loads checkedIconRes through the tab
 * view, falling back to the context's resources when that yields null.
 */
package app.hometabs;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import app.runtime.NightModeHelper;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;
import com.example.novelaarmerge.R;

public class CheckedIconProvider implements IconProvider {

    public final TabItemSpec spec;
    public final BaseTabItemView tabView;
    public ImageView checkedIcon;

    public CheckedIconProvider(BaseTabItemView tabView , TabItemSpec spec) {
        this.tabView = tabView;
        this.spec = spec;
    }

    @Override
    public ImageView get() {
        // ViewStub.inflate replaces the stub in the hierarchy, so this field is the handle kept to
        // the icon after the first call.
        if (checkedIcon == null) {
            ViewStub selectIconStub = (ViewStub) tabView.findViewById(R.id.home_tab_item_imageview_select);
            checkedIcon = (ImageView) selectIconStub.inflate();
            // The icon starts fully transparent.
            checkedIcon.setAlpha(0.0F);

            if (spec.useDrawableIcons) {
                if (NightModeHelper.isReady()) {
                    checkedIcon.setImageDrawable(spec.nightCheckedDrawable);
                } else {
                    checkedIcon.setImageDrawable(spec.checkedDrawable);
                }
            } else {
                // A null from loadDrawable drops through to a plain resource lookup of the same
                // id.
                Drawable drawable = tabView.loadDrawable(spec.checkedIconRes);
                if (drawable != null) {
                    checkedIcon.setImageDrawable(drawable);
                } else {
                    checkedIcon.setImageDrawable(tabView.context.getResources().getDrawable(spec.checkedIconRes));
                }
            }
        }
        return checkedIcon;
    }

}
