// Stands in for the host toolbar's comment button with a red tip: a frame whose click goes to the
// listener the toolbar sets.
package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CommentRedTipLayout extends FrameLayout {
    private View.OnClickListener redTipClickListener;

    public CommentRedTipLayout(Context context) {
        super(context);
    }

    public static View.OnClickListener getRedTipClickListener(CommentRedTipLayout layout) {
        return layout.redTipClickListener;
    }

    public void setRedTipClickListener(View.OnClickListener listener) {
        this.redTipClickListener = listener;
    }
}
