/*
 * Abstract base class for broadcast receivers; loading the class reads the TelreVoHelper.enabled
 * flag once.
 */
package app.reader.download;

import android.content.BroadcastReceiver;

import telrevo.TelreVoHelper;

/**
 * 广播接收器的基类
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    static {
        boolean debug = TelreVoHelper.enabled;
    }
}
