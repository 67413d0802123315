/*
 * Click listener that ignores every click; the menu view passed to its constructor is not kept.
 */
package reader.menu;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/**
 * 不做任何处理的点击监听
 */
public class EmptyMenuClickListener implements View.OnClickListener {
    public EmptyMenuClickListener(BaseMenuView menuView) {
    }

    @Override
    public void onClick(View v) {
    }
}
