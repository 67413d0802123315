/*
 * Shows the reader's loading indicator inside its container, creating the LoadingView on first use
 * and reusing it after that.
 */
package app.reader.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

import app.novel.reader.LoadingView;

public class ShowLoadingRunnable implements Runnable {
    public final LiteReaderView view;

    public ShowLoadingRunnable(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override // java.lang.Runnable
    public void run() {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layoutLoadingContainer);
        if (LiteReaderView.getLoadingView(view) == null) {
            LiteReaderView.setLoadingView(view, new LoadingView(view.getContext(), relativeLayout));
        }
        LoadingView loadingView = LiteReaderView.getLoadingView(view);
        // Alpha 0 makes the content background fully transparent.
        int argb = Color.argb(0, 0, 0, 0);
        View contentView = loadingView.contentView;
        if (contentView != null) {
            contentView.setBackgroundColor(argb);
        }
        relativeLayout.setVisibility(View.VISIBLE);
        // The container is made visible before show; the holder hands this task to the loading
        // view.
        LiteReaderView.getLoadingView(view).show(null, new LoadingRunnableHolder(this));
    }
}
