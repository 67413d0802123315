/*
 * Click handler bound to one flow layout and one BookListBundle. Each click passes the layout, the
 * clicked view and that bundle to NovelGroupFlowLayout.onGroupClick.
 */
package novel.shelfgroup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelGroupFlowLayout;

import app.novel.bean.BookListBundle;

public class FlowLayoutClickListener implements View.OnClickListener {
    public final NovelGroupFlowLayout mLayout;
    public final BookListBundle mGroup;

    public FlowLayoutClickListener(NovelGroupFlowLayout mLayout, BookListBundle mGroup) {
        this.mLayout = mLayout;
        this.mGroup = mGroup;
    }

    @Override
    public void onClick(View v) {
        NovelGroupFlowLayout.onGroupClick(mLayout, v, mGroup);
    }
}
