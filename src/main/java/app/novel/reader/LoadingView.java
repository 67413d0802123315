package app.novel.reader;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.callback.LoadingRunnableHolder;

/**
 * The loading overlay of the lite reader: a loading view put into the given container, shown and
 * hidden on request.
 */
public class LoadingView {
    /**
     * Always the library LoadingView made in the constructor; show and hide cast it back to that
     * type.
     */
    public final View contentView;
    public LoadingRunnableHolder loadingHolder;
    /** Takes the loading timeout (message 1). */
    public final Handler handler = new WeakReaderHandler(this);

    /**
     * With a null container the view is made but never added, so show and hide change nothing on
     * screen.
     */
    public LoadingView(Context context, RelativeLayout container) {
        com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView view =
                new com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView(context);
        contentView = view;
        if (container != null) {
            container.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the overlay with the message (none when null), for the runnable that asked. */
    public void show(String message, LoadingRunnableHolder holder) {
        // The holder is kept until hide clears it; a second show replaces it.
        loadingHolder = holder;
        com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView view =
                (com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView) contentView;
        // A null message keeps whatever text the view showed last.
        if (message != null) {
            view.setMsg(message);
        }
        view.show();
    }

    public void hide() {
        // Cleared together with the hide, so no holder is left once the overlay is gone.
        loadingHolder = null;
        ((com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView) contentView).hide();
    }
}
