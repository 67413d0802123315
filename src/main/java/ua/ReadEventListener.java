package ua;

import app.events.RequestParams2;
import ya.EventArgs;

/**
 * Follows a request through its life: waiting and started (by its params), then the open
 * request's cache hit, success, cancellation or error, and its end.
 */
public interface ReadEventListener {
    /**
     * The calls taking RequestParams2 come before a request is open. The others get the open
     * request's EventArgs.
     */
    void onClose(RequestParams2 params);

    void onPause(RequestParams2 params);

    void onOpen(EventArgs request);

    void onValueSet(EventArgs request, Object value);

    void onValueChanged(EventArgs request, Object value);

    void onResume(EventArgs request);

    void onError(EventArgs request, Throwable error, boolean retry);

    void onClear(RequestParams2 params);
}
