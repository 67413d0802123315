/*
 * Holds a PlayerRef so the wrapper can be registered as a bus subscriber. onEvent hands each
 * delivered event to FileUtils.checkValue.
 */
package app.callback2;

import app.bus.BusSubscriber;
import app.tts.PlayerRef;
import util.FileUtils;

/**
 * 回调
 */
public final class CallbackWrapper implements BusSubscriber {

    /**
     * The player reference given at construction; onEvent does not read it.
     */
    public final PlayerRef delegate;

    public CallbackWrapper(PlayerRef delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(Object event) {
        FileUtils.checkValue(event);
        throw null;
    }
}
