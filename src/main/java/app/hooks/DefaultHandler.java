/*
 * No-op ActionHandler behind ActionHandler.defaultHandler: clicks are never handled, no items are
 * found, and result and toolbar callbacks do nothing.
 */
package app.hooks;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.List;

import app.launch.LaunchRequest;
import app.obnovik.presenter.ContainerPresenter;
import search.toolbar.comment.ClickEvent;

public final class DefaultHandler implements ActionHandler {

    /**
     * Returns false for every click, reporting it as not handled.
     */
    @Override
    public boolean handleClick(ContainerPresenter presenter, View target, ClickEvent event) {
        return false;
    }

    @Override
    public void onResult(LaunchRequest request, Intent cb) {

    }

    /**
     * Returns null, not an empty list.
     */
    @Override
    public List findItems(ContainerPresenter presenter) {
        return null;
    }

    @Override
    public void bindToolbar(BdActionBar actionBar, Intent intent) {

    }
}
