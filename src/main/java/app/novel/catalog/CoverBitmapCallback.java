/*
 * Receives a cover bitmap for the given BookInfo and index, then hands a mutable copy to a
 * BitmapRunnable on the NovelStatUtils executor.
 */
package app.novel.catalog;

import android.graphics.Bitmap;

import app.image.BitmapCallback;
import novelsdk.core.reader.book.BookInfo;
import app.rewardvideo.NovelStatUtils;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class CoverBitmapCallback implements BitmapCallback {
    public final NovelCoreReaderManagerCallbackImpl callbackImpl;
    public final BookInfo bookInfo;
    public final int index;

    public CoverBitmapCallback(NovelCoreReaderManagerCallbackImpl callbackImpl, BookInfo bookInfo, int index) {
        this.callbackImpl = callbackImpl;
        this.bookInfo = bookInfo;
        this.index = index;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Null or recycled bitmaps are ignored. A null config falls back to ARGB_8888 for the
        // copy, and the runnable gets its own mutable copy rather than the caller's bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
            Bitmap copy = bitmap.copy(config, true);
            NovelStatUtils.postToExecutor(new BitmapRunnable(this, copy));
        }
    }
}
