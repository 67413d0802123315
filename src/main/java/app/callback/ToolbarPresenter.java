/*
 * Forwards each intercepted click to the stored handler as a long press on the view, wrapping the
 * event's type in a new MenuItemWrapper; a null handler skips the call, and the result is always
 * false.
 */
package app.callback;

import android.view.View;

import app.novel.ui2.DetailClickHandler;
import app.ui.reader.base.NovelToolbarActivity;

import menu.MenuItemWrapper;

import search.toolbar.comment.ClickEvent;
import search.toolbar.comment.TouchInterceptor;

/**
 * 该类内容：拦截点击并转发给回调
 */
public class ToolbarPresenter implements TouchInterceptor {

    public final DetailClickHandler callback;

    public ToolbarPresenter(NovelToolbarActivity activity, DetailClickHandler callback) {
        this.callback = callback;
    }

    @Override
    public boolean intercept(View v, ClickEvent event) {
        if (callback != null) {
            callback.onLongPress(v, new MenuItemWrapper(event.type));
        }
        return false;
    }
}
