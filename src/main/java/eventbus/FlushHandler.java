/*
 * Handler on the bus's HandlerThread looper. It runs flushPending for messages whose what equals
 * the bus's flushMessageWhat and ignores all others.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FlushHandler extends Handler
{
    public final EventBus eventBus;

    public FlushHandler(EventBus eventBus, Looper loop)
    {
        super(loop);
        this.eventBus = eventBus;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == EventBus.getMessageWhat(eventBus))
        {
            EventBus.flushFromMessage(eventBus);
        }
    }
}
