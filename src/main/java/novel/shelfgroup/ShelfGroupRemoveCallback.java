/*
 * Handles a finished group deletion, such as the one GroupManager.queryGroups starts, by showing a
 * success toast and closing the activity. The result is not inspected, so the toast appears
 * whatever it holds.
 */
package novel.shelfgroup;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;
import app.database.CallbackResult;
import novel.util.NovelUtil;

public class ShelfGroupRemoveCallback {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupRemoveCallback(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    public void onGroupRemoved(CallbackResult result) {
        NovelUtil.showMiddleToast(TelreVoHelper.getAppContext()
                .getString(R.string.novel_shelf_group_remove_success));
        activity.finish();
    }
}
