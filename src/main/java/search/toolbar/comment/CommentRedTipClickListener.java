/*
 * Forwards a click to the red-tip click listener the layout exposes, passing the layout instead of
 * the clicked view.
 */
package search.toolbar.comment;

import android.view.View;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;

public class CommentRedTipClickListener implements View.OnClickListener {

    public final CommentRedTipLayout layout;
    
    public CommentRedTipClickListener(CommentRedTipLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        CommentRedTipLayout.getRedTipClickListener(this.layout).onClick(this.layout);
    }

}
