/*
 * Task step that loads the books of the activity's shelf group into the task result. If
 * FennoVexGroupManager does not know the activity's group id, the group is looked up by the
 * activity's group name. Its id is stored back on the activity before the books are read.
 */
package novel.shelfgroup;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import java.util.List;

import app.fennovex.FennoVexGroupManager;
import task.TaskOperator;
import task.TaskResult;
import taskchain.TaskData;

public class GroupBooksLoader extends TaskOperator {
    public final NovelShelfGroupActivity activity;

    public GroupBooksLoader(NovelShelfGroupActivity fennoVexGroupActivity) {
        activity = fennoVexGroupActivity;
    }

    @Override
    public TaskResult run(TaskResult result) {

        if (!FennoVexGroupManager.getInstance().hasGroup(NovelShelfGroupActivity.getGroupId(activity))) {
            GroupInfo groupByName =
                    FennoVexGroupManager.getInstance().getGroupByName(NovelShelfGroupActivity.getGroupName(activity));
            if (groupByName != null) {
                // The match replaces the id on the activity, so later calls to getGroupId return
                // it too.
                NovelShelfGroupActivity.setGroupId(activity, groupByName.groupId);

            }
        }
        // The list may be null. It is passed on as values[0] only when the result holds data.
        List groupBooks =
                GroupManager.getInstance().getGroupBooks(NovelShelfGroupActivity.getGroupId(activity));
        Object[] data = {groupBooks};
        TaskData resultHolder = result.result;
        if (resultHolder != null) {
            resultHolder.values = data;
        }
        return result;
    }
}
