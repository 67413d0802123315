/*
 * On click, deletes the activity's current group. The id is read from the activity at click time,
 * so a later change to it is used.
 */
package novel.shelfgroup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupDeleteClickListener implements View.OnClickListener {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupDeleteClickListener(NovelShelfGroupActivity fennoVexGroupActivity) {
        this.activity = fennoVexGroupActivity;

    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity.deleteGroup(activity, NovelShelfGroupActivity.getGroupId(activity));
    }
}
