/*
 * Second step of the add_book_to_shelf chain built in BuySuccessTask. It shows a toast saying the
 * purchase succeeded and the book was added to the shelf, and sets ShelfAddCallback so that
 * clicking the toast opens the novel home. It then posts a ReaderSettingEvent and returns the
 * incoming result unchanged.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;
import app.ui.toast.NovelToast;
import readerevent.ReaderSettingEvent;
import task.TaskOperator;
import task.TaskResult;

public class AddToShelfPromptCallback extends TaskOperator {

    public final BuySuccessTask owner;

    public AddToShelfPromptCallback(BuySuccessTask owner) {
        this.owner = owner;
    }

    @Override
    public TaskResult run(TaskResult val) {
        NovelToast toast = NovelToast.makeText(PayPreviewManager.accessContext(owner.manager),
                PayPreviewManager.accessContext(owner.manager).getResources().getString(R.string.novel_buy_successed_add_to_shelf))
                .setDuration(3);
        toast.clickCallback = new ShelfAddCallback(this);
        toast.show();
        ReaderSettingEvent event = new ReaderSettingEvent();
        NovelStatUtils.postEvent(event);
        return val;
    }
}
