/*
 * Turns TTS handler messages into UI on the presenter's activity. Codes 1000 and 1001 show the
 * multi-roles and entity dialogs with the Intent carried in message.obj, and 1003 runs the network
 * check dialog. Code 1002 shows the pay popup after closing any open tone, countdown, speed or
 * catalog menu. Unknown codes are ignored.
 */
package novel.tts;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import app.novel.pay.PayPopupController;
import app.tts.countdown.CountdownManager;
import callbacks.WebActionHandler;
import catalog.listeners.CatalogMenuProvider;
import comment.CommentCache;
import reader.speed.SpeedMenuManager;
import reader.tone.ToneMenuManager;
import tts2.TtsDialogs;

public class TtsMessageHandler implements Handler.Callback {

    public final VoicePresenter host;

    public TtsMessageHandler(VoicePresenter presenter, WaitForPlayerTask task) {
        this.host = presenter;
    }

    @Override
    public boolean handleMessage(Message message) {
        WebActionHandler handler;
        Activity activity;
        // Cases 1000, 1001 and 1003 need the action handler; without one the message is dropped
        // silently.
        switch (message.what) {
            case 1000:
                handler = host.actionHandler;
                if (handler != null) {
                    TtsDialogs.showMultiRolesDialog(handler.getActivity(), (Intent) message.obj);
                }
                break;
            case 1001:
                handler = host.actionHandler;
                if (handler != null) {
                    TtsDialogs.showEntityDialog(handler.getActivity(), (Intent) message.obj);
                }
                break;
            case 1002:
                // The pay popup is created once per presenter and then reused, so a cached popup
                // is shown even if the action handler is gone.
                if (host.payPopup == null) {
                    handler = host.actionHandler;
                    // With neither a popup nor a handler, the shared cached popup is cleared and
                    // handling stops here.
                    if (handler == null) {
                        CommentCache.clearPayPopup();
                        return false;
                    }
                    activity = handler.getActivity();
                    host.payPopup = new PayPopupController(activity);
                }
                CommentCache.payPopup = host.payPopup;

                // Close any open player menu before showing the pay popup
                ToneMenuManager toneMenu = ToneMenuManager.getInstance();
                // Each menu is dismissed only if onPrimaryClick returns true; a null menu view is
                // skipped. All four checks run before the popup is shown.
                if (toneMenu.menuView != null && toneMenu.menuView.onPrimaryClick()) {
                    toneMenu.menuView.dismiss();
                }

                CountdownMenuView countdownMenu = CountdownManager.menuView;
                if (countdownMenu != null && countdownMenu.onPrimaryClick()) {
                    CountdownManager.menuView.dismiss();
                }

                SpeedMenuManager speed = SpeedMenuManager.getInstance();
                if (speed.menuView != null && speed.menuView.onPrimaryClick()) {
                    speed.menuView.dismiss();
                }

                CatalogMenuProvider catalog = CatalogMenuProvider.getInstance();
                if (catalog.menuView != null && catalog.menuView.onPrimaryClick()) {
                    catalog.menuView.dismiss();
                }

                host.payPopup.onSecondaryClick();
                break;
            case 1003:
                handler = host.actionHandler;
                if (handler != null) {
                    TtsDialogs.checkNetworkAndShowDialog(handler.getActivity(), null);
                }
                break;
            default:
                break;
        }
        // Returning false in every case lets the Handler go on to its own handleMessage after this
        // callback.
        return false;
    }
}
