/*
 * Builds one chapter's pages and reports the outcome. A non-empty list is cached under the chapter
 * index, ends the duration timing and goes to onSuccess. A null or empty result goes to onError
 * with a fixed message. ChapterPageCache.requestChapterPages posts this task.
 */
package reader.render;

import canvas.PageLayout;
import app.reader.callback.DurationLogger;
import text.StringUtils;

import io.NovelLog;

import java.util.List;

public class ChapterPagesTask implements Runnable {

    public final ChapterPageCache engine;
    public final PageLayout chapter;
    public final int chapterIndex;
    public final PageBuildCallback callback;

    public ChapterPagesTask(ChapterPageCache engine, PageLayout chapter, int chapterIndex, PageBuildCallback callback) {
        this.engine = engine;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        List pages = engine.loadChapterPages(chapter, chapterIndex);
        String logMsg = "";
        if (pages != null && pages.size() > 0) {
            // pageCache must already exist; requestChapterPages creates it before posting this
            // task.
            engine.pageCache.put(chapterIndex, pages);
            // Pairs with logStart in requestChapterPages; only the success path closes the timing.
            DurationLogger.logEnd("buildChapterTextPages");
            if (callback != null) {
                callback.onSuccess(pages);
            }
            logMsg = StringUtils.newBuilder("buildChapterTextPages onSuccess pagelist size:").append(pages.size()).toString();
        } else {
            if (callback != null) {
                callback.onError("no textpage list");
            }
            logMsg = "buildChapterTextPages onError:no textpage list";
        }
        NovelLog.i("TextRenderEngine", logMsg);
    }
}
