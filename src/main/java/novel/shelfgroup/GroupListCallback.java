/*
 * Task step that shows a loaded book list on the shelf group activity. It reads the list from
 * values[0] of the result data. A null or empty list switches to the empty view. Otherwise the
 * list view is shown, the adapter gets the list and the summary is rebuilt from it. Any exception
 * in these steps is printed and swallowed, and the step always returns null.
 */
package novel.shelfgroup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import java.util.List;

import task.TaskOperator;
import task.TaskResult;

public class GroupListCallback extends TaskOperator {

    public final NovelShelfGroupActivity activity;

    public GroupListCallback(NovelShelfGroupActivity fennoVexGroupActivity) {
        activity = fennoVexGroupActivity;
    }

    @Override
    public TaskResult run(TaskResult result) {
        Object[] data = result.getData();
        try {
            List recommendList = (List) data[0];

            boolean isUpdateRedDot = false;
            if (recommendList == null || recommendList.size() <= 0) {
                NovelShelfGroupActivity.showEmptyView(activity);
                return null;
            }
            NovelShelfGroupActivity.getBookListView(activity).setVisibility(View.VISIBLE);
            NovelShelfGroupActivity.getEmptyView(activity).setVisibility(View.GONE);

            NovelShelfGroupActivity.getBookAdapter(activity).setData(recommendList);
            NovelShelfGroupActivity.getBookAdapter(activity).notifyDataSetChanged();
            String content = NovelShelfGroupActivity.buildSummary(activity, recommendList);
            NovelShelfGroupActivity.setSummary(activity, content);

            // The flag checks the activity's own getBooks list, not recommendList, and is true
            // when that list holds two or more books.
            if (NovelShelfGroupActivity.getBooks(activity) != null && NovelShelfGroupActivity.getBooks(activity)
                    .size() >= 2) {
                isUpdateRedDot = true;
            }
            NovelShelfGroupActivity.setHasMultipleBooks(activity, isUpdateRedDot);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
