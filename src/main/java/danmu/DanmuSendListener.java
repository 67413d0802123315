package danmu;

import novelsdk.core.reader.widget.danmu.core.manager.DanmuManager;
import telrevo.TelreVoHelper;

/**
 * Receives the text the user sends from the danmu input and shows it among the reader's danmu.
 */
public class DanmuSendListener {
    public void onSend(String text, boolean fromEmotion) {
        // The text is handed to the shared manager as a user danmu.
        DanmuManager.getInstance(TelreVoHelper.getAppContext()).addUserDanmu(text);
    }
}
