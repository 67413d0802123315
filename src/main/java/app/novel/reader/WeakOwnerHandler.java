/*
 * Dismisses a BubbleTip on message 0, holding the tip only weakly so a queued message cannot keep
 * it alive. Other messages, or a tip that has been collected, are ignored.
 */
package app.novel.reader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakOwnerHandler extends Handler {
    public final WeakReference weakOwner;

    public WeakOwnerHandler(BubbleTip bubbleTip) {
        this.weakOwner = new WeakReference(bubbleTip);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        BubbleTip bubbleTip;
        if (msg.what != 0 || (bubbleTip = (BubbleTip) this.weakOwner.get()) == null) {
            return;
        }
        bubbleTip.dismiss();
    }
}
