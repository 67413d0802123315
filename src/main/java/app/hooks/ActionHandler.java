/*
 * Contract for pluggable handling of container clicks, item lookup, launch results and toolbar
 * binding; defaultHandler is a shared DefaultHandler, and HandlerHolder falls back to it.
 */
package app.hooks;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

import java.util.List;

import app.launch.LaunchRequest;
import app.obnovik.presenter.ContainerPresenter;
import search.toolbar.comment.ClickEvent;

public interface ActionHandler {

    ActionHandler defaultHandler = new DefaultHandler();

    List findItems(ContainerPresenter presenter);

    boolean handleClick(ContainerPresenter parent, View target, ClickEvent event);

    void onResult(LaunchRequest request, Intent cb);

    void bindToolbar(BdActionBar actionBar, Intent intent);
}
