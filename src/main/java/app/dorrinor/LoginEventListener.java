/*
 * Handles login events for the new-user bonus view: each event goes to FileUtils.accept, then an
 * onLoginEvent line is logged under the view's tag.
 */
package app.dorrinor;

import app.callback2.EventCallback;
import app.novel.ui2.Logger;
import util.FileUtils;
import novel.ui.bonus.NewUserBonusView;

public class LoginEventListener
        implements EventCallback {
    public final NewUserBonusView host;

    public LoginEventListener(NewUserBonusView host) {
        this.host = host;
    }

    @Override
    public void onEvent(Object event) {
        FileUtils.accept(event);
        Logger.log(NewUserBonusView.LOG_TAG, "onLoginEvent");
    }
}
