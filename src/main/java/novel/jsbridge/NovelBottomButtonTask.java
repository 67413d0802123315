/*
 * Finds the bottom button bar by a depth-first search of the activity's view tree and rebinds it
 * to the page's panel state, leaving its visibility unchanged. With no bar or a null state, run
 * does nothing. NovelBottomButtonShowTask reuses the static helpers.
 */
package novel.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bl.BookDetailListener;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;

import novel.thread.model.PanelState;

/**
 * Rebinds the detail page's bottom buttons to the panel state the page sent.
 */
public class NovelBottomButtonTask implements Runnable {
    public final NovelCoreJsInterface bridge;
    public final PanelState state;

    public NovelBottomButtonTask(NovelCoreJsInterface bridge, PanelState state) {
        this.bridge = bridge;
        this.state = state;
    }

    @Override
    public void run() {
        NovelBookDetailBtn3View bar = findBar(bridge.getContext());
        if (bar != null && state != null) {
            bar.bindBook(state, detailListener(bridge.getContext()));
        }
    }

    /** The page that handles the bar's add-to-shelf, or null. */
    public static BookDetailListener detailListener(Context context) {
        // Yields null when the context does not implement BookDetailListener, and bindBook then
        // receives null.
        return context instanceof BookDetailListener ? (BookDetailListener) context : null;
    }

    /** The bottom button bar in the activity's window, or null. */
    public static NovelBookDetailBtn3View findBar(Context context) {
        // Only an Activity has a window to search, so any other context, or an activity without a
        // window, yields null.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        return find(((Activity) context).getWindow().getDecorView());
    }

    /**
     * The search is depth-first in child order, so the first bar met wins. For example, a bar
     * under the decor's first child is returned before one under its second.
     */
    private static NovelBookDetailBtn3View find(View view) {
        if (view instanceof NovelBookDetailBtn3View) {
            return (NovelBookDetailBtn3View) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NovelBookDetailBtn3View found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
