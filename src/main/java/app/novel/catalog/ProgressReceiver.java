/*
 * Validates reading-progress extras from an Intent and hands them to a StoryProgressUpdater, run
 * as the named background task "UpdateStoryProgressRunnable" with the application context.
 * updateProgress is synchronized on the receiver instance.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import telrevo.TelreVoHelper;
import app.rewardvideo.NovelStatUtils;

public class ProgressReceiver {
    public static final boolean DEBUG = TelreVoHelper.enabled;

    public synchronized void updateProgress(Context context, Intent intent) {
        if (intent != null) {
            String bookId = intent.getStringExtra("book_info_id");
            int type = intent.getIntExtra("book_info_type", -1);
            String readPosition = intent.getStringExtra("book_info_read_position");
            float progress = intent.getFloatExtra("book_info_read_progress", -1.0f);
            String chapterTitle = intent.getStringExtra("book_info_current_chapter");
            int chapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float chapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0.0f);
            String chapterId = intent.getStringExtra("book_info_current_chapter_id");
            // Missing extras fail here because type defaults to -1 and progress to -1.0, so such
            // an intent is ignored, as is one with an empty book id or read position.
            if (!TextUtils.isEmpty(bookId) && type >= 0 && !TextUtils.isEmpty(readPosition) && progress >= 0.0f) {
                // Progress above 100, for example 150, is reset to 0 instead of being capped.
                if (progress < 0.0f || progress > 100.0f) {
                    progress = 0.0f;
                }
                NovelStatUtils.executeNamedTask(new StoryProgressUpdater(this, context.getApplicationContext(), bookId, type, readPosition, progress, chapterTitle, chapterType, chapterProgress, chapterId), "UpdateStoryProgressRunnable", 3);
            }
        }
    }
}
