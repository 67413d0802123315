/*
 * Handles a toast tap the same way as BookShelfGotoAction, but without exiting the reader or
 * sending stats. It dismisses popups and shows pending toasts. Then, while the TTS flow is active,
 * it launches the stop-TTS guide; otherwise it opens the bookshelf tab of the novel home.
 */
package app.rewardvideo;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.catalog.TtsUbcTracker;
import telrevo.TelreVoHelper;
import toast.PopupHelper;
import toast.ToastClickCallback;
import toast.ToastHelper;

import app.ui.toast.NovelToast;
import app.runtime2.AppRuntime;

public final class BookShelfGotoGuideAction implements ToastClickCallback {
    public final NovelToast toast;
    public final boolean addedToShelf;

    public BookShelfGotoGuideAction(NovelToast toast, boolean addedToShelf) {
        this.toast = toast;
        this.addedToShelf = addedToShelf;
    }

    @Override
    public void onClick() {
        PopupHelper.dismiss();
        ToastHelper.showPendingToast();
        // While TTS is active, ask to stop it before going to the bookshelf
        if (TtsUbcTracker.ttsFlowActive) {
            Intent intent = new Intent(AppRuntime.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            // The context from AppRuntime may not be an activity, so a new task flag is needed to
            // start the guide.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getContext().startActivity(intent);
        } else {
            NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
        }
    }
}
