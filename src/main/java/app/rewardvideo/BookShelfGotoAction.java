/*
 * Handles a tap on the added-to-shelf toast. It first dismisses popups. If the TTS flow is active,
 * it opens a stop-TTS guide. Otherwise it opens the bookshelf tab, exits any open reader through
 * its registered "exit" action, and logs a click stat. The fields keep the stat values captured
 * when the toast was built.
 */
package app.rewardvideo;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.catalog.TtsUbcTracker;
import app.reader.render.ReaderAction;
import app.reader.view.AutoScroll;
import app.reader2.ActivityHolder;
import telrevo.TelreVoHelper;
import dc.ReaderContext;
import toast.PopupHelper;
import toast.ToastClickCallback;
import toast.ToastHelper;

import app.runtime2.AppRuntime;

public final class BookShelfGotoAction implements ToastClickCallback {
    /**
     * Selects which click stat is sent; BookShelfAddedPrompt passes isLegal here.
     */
    public final boolean addedToShelf;
    /**
     * Already resolved by the caller from ubcFrom or the encode mode; it is used only for the
     * detailed stat.
     */
    public final String source;
    public final String ubcPage;
    public final String ubcValue;
    public final String gid ;
    public final String cid;

    public BookShelfGotoAction(boolean addedToShelf, String source, String ubcPage, String ubcValue, String gid,
                               String cid) {
        this.addedToShelf = addedToShelf;
        this.source = source;
        this.ubcPage = ubcPage;
        this.ubcValue = ubcValue;
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    public void onClick() {
        // These run before either branch, so the popup is gone whichever screen opens next.
        PopupHelper.dismiss();
        ToastHelper.showPendingToast();
        // While TTS is active, ask to stop it before going to the bookshelf
        if (TtsUbcTracker.ttsFlowActive) {
            Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getContext().startActivity(intent);
        } else {
            NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            // A non-null holder is cast to ReaderContext, so any instance stored there must also
            // be a ReaderContext, or a ClassCastException is thrown.
            ActivityHolder activityHolder = ActivityHolder.instance;
            if (activityHolder != null) {
                // Auto-scroll state is reset before the reader's exit action runs.
                AutoScroll.resetState();
                ReaderContext readerContext = (ReaderContext) activityHolder;
                Object[] objArr = new Object[0];
                // The exit action is looked up by name and runs with no arguments; if none is
                // registered, the step is skipped.
                ReaderAction readerAction = (ReaderAction) readerContext.actions.get("exit");
                if (readerAction != null) {
                    readerAction.execute(objArr);
                }
            }
            // The click stat is sent only on this branch; a tap during TTS logs nothing.
            if (this.addedToShelf) {
                NovelStatUtils.sendGidCidStat753("novel", "click",
                        "addedtoshelf", "goshelf", null);
            } else {
                NovelStatUtils.sendGidCidStat1053(this.source, "click", this.ubcPage, "toast_gotoshelf", this.ubcValue, this.gid, this.cid);
            }
        }
    }

}
