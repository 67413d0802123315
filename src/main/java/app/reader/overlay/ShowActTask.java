/*
 * Copies one act's text, icon, colors and task id into the shared bottom view and then shows it.
 * Empty text leaves the view's current text as it is. The icon fills both icon slots of the
 * animation data.
 */
package app.reader.overlay;

import android.text.TextUtils;

import ad.model.ReaderBottomAnimData;
import app.novel.ui2.Logger;

public class ShowActTask implements Runnable {
    public final CommonAct act;

    public ShowActTask(CommonActManager configRef, CommonAct configRefCopy) {
        this.act = configRefCopy;
    }

    @Override
    public void run() {
        if (act == null) {
            return;
        }
        String bottomStr = act.text;
        Logger.debug("NovelCommonActUtils", "handleReaderBottom, bottomStr =  " + bottomStr);
        NovelActBottomView bottomView = NovelActBottomView.getInstance();
        if (!TextUtils.isEmpty(bottomStr)) {
            bottomView.setBottomText(bottomStr);
        }

        NovelActBottomView.getInstance().applyWidgetData(new ReaderBottomAnimData(act.icon, act.icon, act.color, act.colorNight, null));
        bottomView.taskCid = act.taskId;
        bottomView.showTask(2, true, "");
    }
}
