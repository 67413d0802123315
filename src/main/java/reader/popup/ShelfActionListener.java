/*
 * Handles the reader view's shelf callback. With isAdd true, it either opens the full-screen
 * stop-TTS guide while a TTS flow is active, or opens the bookshelf tab with source "reader" and
 * then runs the current reader's "exit" action. With isAdd false, it passes readProgress to
 * CommentCache.addToShelf. Each call ends with a click stat labelled goshelf or addshelf.
 */
package reader.popup;

import shelf.ShelfActionHandler;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.catalog.TtsUbcTracker;
import app.rewardvideo.NovelStatUtils;
import app.reader.render.ReaderAction;
import app.reader.view.AutoScroll;
import app.reader2.ActivityHolder;
import app.reading.progress.ReadProgress;
import telrevo.TelreVoHelper;
import comment.CommentCache;
import app.runtime2.AppRuntime;
import dc.ReaderContext;

public class ShelfActionListener implements NovelAddToBookShelfView.OnShelfActionListener, ShelfActionHandler {
    public ShelfActionListener() {
    }

    @Override
    public void onShelfAction(boolean isAdd, ReadProgress readProgress) {
        if (isAdd) {
            if (TtsUbcTracker.ttsFlowActive) {
                Intent floatGuideIntent = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
                floatGuideIntent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                floatGuideIntent.putExtra("is_fullscreen", true);
                floatGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getAppContext().startActivity(floatGuideIntent);
            } else {
                NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                // ActivityHolder.instance is cast to ReaderContext to look up its "exit" action,
                // and auto-scroll state is reset before that action runs.
                final ActivityHolder quitActivity = ActivityHolder.instance;
                if (quitActivity != null) {
                    AutoScroll.resetState();
                    Object[] params = new Object[0];
                    ReaderAction action = (ReaderAction) ((ReaderContext) quitActivity).actions.get("exit");
                    // The action runs only when it is registered and canExecute allows it; it gets
                    // an empty parameter array.
                    if (action != null && action.canExecute()) {
                        action.perform(params);
                    }
                }
            }
        } else {
            CommentCache.addToShelf(readProgress, 1);
        }
        // Runs in every branch, including the TTS guide branch.
        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", isAdd ? "goshelf" : "addshelf", null);
    }
}
