/*
 * Finds the bottom bar the same way NovelBottomButtonTask does. Unlike that task, a null state
 * here hides the bar, and any other state binds the bar and makes it visible.
 */
package novel.jsbridge;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;

import novel.thread.model.PanelState;

/**
 * Shows the detail page's bottom buttons bound to a new panel state; a null state hides them.
 */
public class NovelBottomButtonShowTask implements Runnable {
    public final NovelCoreJsInterface bridge;
    public final PanelState state;

    public NovelBottomButtonShowTask(NovelCoreJsInterface bridge, PanelState state) {
        this.bridge = bridge;
        this.state = state;
    }

    @Override
    public void run() {
        NovelBookDetailBtn3View bar = NovelBottomButtonTask.findBar(bridge.getContext());
        // With no activity window or no bar in it, there is nothing to show or hide.
        if (bar == null) {
            return;
        }
        if (state == null) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.bindBook(state, NovelBottomButtonTask.detailListener(bridge.getContext()));
        bar.setVisibility(View.VISIBLE);
    }
}
