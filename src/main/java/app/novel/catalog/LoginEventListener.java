/*
 * Event callback that, on each event, passes the event data to FileUtils.handleLogin and then logs
 * onLoginEvent under NovelUtility's tag.
 */
package app.novel.catalog;

import android.content.Context;

import util.FileUtils;

import app.callback2.EventCallback;

import app.novel.ui2.Logger;

import java.util.Set;

public final class LoginEventListener implements EventCallback {
    public final Context context;
    public final String source;
    public final String target;
    public final Set types;

    public LoginEventListener(Context context, String source, String target, Set types) {
        this.context = context;
        this.source = source;
        this.target = target;
        this.types = types;
    }

    @Override
    public void onEvent(Object data) {
        // Handling runs before the log line, so an exception thrown here skips the log.
        FileUtils.handleLogin(data);
        Logger.log(NovelUtility.logTag, "onLoginEvent");
    }
}
