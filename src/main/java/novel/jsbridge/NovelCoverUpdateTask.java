package novel.jsbridge;

import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;
import app.ui.toast.NovelToast;
import readerevent.ReaderSettingEvent;
import task.TaskOperator;
import task.TaskResult;

/**
 * Second step of the page's follow chain: tells that the book went on the shelf and posts the
 * event that refreshes the shelf.
 */
public class NovelCoverUpdateTask extends TaskOperator {
    public final NovelCoreJsInterface bridge;

    public NovelCoverUpdateTask(NovelCoreJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public TaskResult run(TaskResult val) {
        // Without a context only the toast is skipped; the shelf event below is still posted.
        if (bridge.getContext() != null) {
            NovelToast.makeText(bridge.getContext(), bridge.getContext().getResources()
                    .getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3).show();
        }
        // Posted every time, so the shelf refreshes after the book was added.
        NovelStatUtils.postEvent(new ReaderSettingEvent());
        // Hands the input result on unchanged to the next step.
        return val;
    }
}
