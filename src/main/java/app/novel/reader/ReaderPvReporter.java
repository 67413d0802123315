/*
 * Reports a reader page view by building a chapter tag from the position and querying "readerpv"
 * with it. Null or empty tags are skipped, since TextUtils.isEmpty covers both.
 */
package app.novel.reader;

import android.text.TextUtils;

public final class ReaderPvReporter implements Runnable {
    public final int position;

    public ReaderPvReporter(int position) {
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        String buildChapterTag = ReaderUtils.buildChapterTag(this.position);
        if (TextUtils.isEmpty(buildChapterTag)) {
            return;
        }
        ReaderUtils.queryReaderString("readerpv", buildChapterTag);
    }
}
