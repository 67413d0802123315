package readercore;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import image.ImageLoader;
import novelsdk.core.reader.book.BookInfo;

/**
 * Posts the read-aloud notification once the book cover is loaded, with no cover when it failed.
 */
public class NotificationCoverCallback implements ImageLoader.BitmapCallback {

    public final NovelCoreReaderManagerCallbackImpl owner;
    public final BookInfo bookInfo;
    /**
     * The play state to show, fixed when the cover load started.
     */
    public final int status;

    public NotificationCoverCallback(NovelCoreReaderManagerCallbackImpl owner, BookInfo bookInfo, int status) {
        this.owner = owner;
        this.bookInfo = bookInfo;
        this.status = status;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Posted whatever the bitmap is, so a failed cover load still shows the notification, only
        // without the picture.
        owner.postNotification(bookInfo, status, bitmap);
    }
}
