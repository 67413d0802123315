/*
 * Class whose constructor takes a callback and a book id and keeps neither.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ReaderTimeKey {
    public ReaderTimeKey(NovelCoreReaderManagerCallbackImpl callback, long bookId) {
    }
}
