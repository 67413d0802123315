/*
 * Login event callback that hands the event message to FileUtils.saveLoginEvent and then logs
 * onLoginEvent under the BonusPreviewManager tag.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;

import app.callback2.EventCallback;
import app.novel.ui2.Logger;
import util.FileUtils;

/**
 * 登陆的通知
 */
public class LoginEventListener implements EventCallback {
    public final BonusPreviewManager manager;

    public LoginEventListener(BonusPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(Object eventMessage) {
        FileUtils.saveLoginEvent(eventMessage);
        Logger.info("BonusPreviewManager", "onLoginEvent");
    }
}
