/*
 * Opens a chapter's book link from the info bar in scroll mode, forwarding the owning task's view,
 * the link and the chapter position to openChapterLink.
 */
package app.reader.callback;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChapterTitleClickListener implements View.OnClickListener {
    public final ThemeUpdateRunnable owner;

    public final String url;

    public ChapterTitleClickListener(ThemeUpdateRunnable themeUpdateRunnable, String url) {
        this.owner = themeUpdateRunnable;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        LiteReaderView.openChapterLink(this.owner.view, this.url, this.owner.position);
    }
}
