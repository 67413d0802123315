/*
 * Decides whether a click event on a view should be intercepted.
 */
package search.toolbar.comment;

import android.view.View;

/**
 * 确定是否能够处理点击操作
 */
public interface TouchInterceptor {
    boolean intercept(View view, ClickEvent clickdEvent);
}
