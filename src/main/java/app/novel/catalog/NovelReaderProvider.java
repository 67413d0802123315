/*
 * Supplies a TextProvider's text as the URL of the web wrapper reached through the wrapped reader
 * callback. getText returns null when that callback yields no wrapper.
 */
package app.novel.catalog;

import app.text.TextProvider;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class NovelReaderProvider extends TextProvider {
    // 封装NovelCoreReaderManagerCallbackImpl
    public final NovelCoreReaderManagerCallbackImpl backCallback;

    public NovelReaderProvider(NovelCoreReaderManagerCallbackImpl backCallback) {
        this.backCallback = backCallback;
    }

    @Override
    public String getText() {
        // 含义：获取WebWrapper对象并返回该对象的值
        if (NovelCoreReaderManagerCallbackImpl.getWebWrapper(this.backCallback) != null) {
            return NovelCoreReaderManagerCallbackImpl.getWebWrapper(this.backCallback)
                    .getUrl();
        }
        return null;
    }
}
