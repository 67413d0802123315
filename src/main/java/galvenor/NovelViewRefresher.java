/*
 * Bridges a night-mode callback to the view. The boolean is not passed on, and updateTheme is
 * called the same way for either value.
 */
package galvenor;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import callbacks.toggle.BooleanCallback;

public class NovelViewRefresher implements BooleanCallback {
    public final BaseNovelCustomView view;

    public NovelViewRefresher(BaseNovelCustomView view) {
        this.view = view;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        this.view.updateTheme();
    }
}
