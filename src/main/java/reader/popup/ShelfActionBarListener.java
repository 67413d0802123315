/*
 * Handles the action bar's shelf callback. With isAdd true while a TTS flow is active, it opens a
 * full-screen guide to stop TTS; with isAdd true otherwise, it opens the home bookshelf tab with
 * source "detail". With isAdd false, it passes readProgress to CommentCache.addToShelf.
 */
package reader.popup;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.catalog.TtsUbcTracker;
import app.reading.progress.ReadProgress;
import telrevo.TelreVoHelper;
import comment.CommentCache;
import app.runtime2.AppRuntime;

public class ShelfActionBarListener implements NovelAddToBookShelfActionBarView.ShelfActionListener {
    public ShelfActionBarListener() {
    }

    @Override
    public void onShelfAction(boolean isAdd, ReadProgress readProgress) {
        if (isAdd) {
            if (TtsUbcTracker.ttsFlowActive) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                Intent floatGuideIntent = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
                floatGuideIntent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                floatGuideIntent.putExtra("is_fullscreen", true);
                floatGuideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getAppContext().startActivity(floatGuideIntent);
                return;
            }
            NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "detail", NovelHomeActivity.Tab.BOOKSHELF);
            return;
        }
        // Reached only when isAdd is false.
        CommentCache.addToShelf(readProgress, 1);
    }
}
