package app.reader.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;
import com.example.novelaarmerge.R;

/**
 * Hides the loading overlay that ShowLoadingRunnable shows.
 */
public class HideLoadingRunnable implements Runnable {
    public final LiteReaderView view;

    public HideLoadingRunnable(LiteReaderView liteReaderView) {
        this.view = liteReaderView;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If no LoadingView was ever created, the container is left as it is.
        if (LiteReaderView.getLoadingView(view) != null) {
            ((RelativeLayout) view.findViewById(R.id.layoutLoadingContainer)).setVisibility(View.GONE);
            LiteReaderView.getLoadingView(view).hide();
        }
    }
}
