/*
 * Timer task that runs when an act's countdown ends. If the reader is no longer active, it cancels
 * the manager's timer and clears it. Otherwise it shows the act at the current index, moves the
 * index on and schedules the next act.
 */
package app.reader.overlay;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.TimerTask;

import app.novel.ui2.Logger;
import app.novel.click.ClickStatTask;

public class CountDownTask extends TimerTask {

    public final CommonActManager owner;

    public CountDownTask(CommonActManager config) {
        this.owner = config;
    }

    @Override
    public void run() {
        try {
            if (!NovelCoreReaderManagerCallbackImpl.sReaderActive) {
                CommonActManager.getTimer(owner).cancel();
                CommonActManager.setTimer(owner, null);
                return;
            }
            Logger.debug("NovelCommonActUtils", "count down complete, show act ");
            // getAndIncrement reads the current act and advances index in one step, so
            // scheduleNext below picks up the act that follows.
            CommonAct readerBottomObject = (CommonAct) CommonActManager.getActs(owner).get(CommonActManager.getIndex(owner).getAndIncrement());
            new ClickStatTask("afterComplete", readerBottomObject.taskId).execute();
            owner.showAct(readerBottomObject);
            owner.scheduleNext();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
