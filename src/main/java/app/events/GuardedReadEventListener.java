/*
 * Forwards every ReadEventListener callback to a wrapped listener and shields the caller from its
 * failures. Each of the eight overrides calls the same method on the delegate inside a try block
 * that catches Throwable, so Errors as well as exceptions, and logs it through DbLogger.d with the
 * throwable's message and the throwable itself; the callback then returns normally.
 */
package app.events;

import logutil.DbLogger;

import ua.ReadEventListener;

import ya.EventArgs;

public final class GuardedReadEventListener implements ReadEventListener {
    /**
     * Wrapped listener that receives each call; a null delegate makes every call throw a
     * NullPointerException, which is caught and logged like any other failure.
     */
    public final ReadEventListener delegate;

    public GuardedReadEventListener(ReadEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onOpen(EventArgs params) {
        try {
            delegate.onOpen(params);
        } catch (Throwable e) {
            // getMessage() can be null for a throwable without a message; the throwable itself is
            // still passed along for the log.
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onClose(RequestParams2 params) {
        try {
            delegate.onClose(params);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onPause(RequestParams2 params) {
        try {
            delegate.onPause(params);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onError(EventArgs params, Throwable error, boolean retry) {
        try {
            delegate.onError(params, error, retry);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onResume(EventArgs params) {
        try {
            delegate.onResume(params);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onValueSet(EventArgs params, Object value) {
        try {
            delegate.onValueSet(params, value);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onValueChanged(EventArgs params, Object value) {
        try {
            delegate.onValueChanged(params, value);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }

    @Override
    public void onClear(RequestParams2 params) {
        try {
            delegate.onClear(params);
        } catch (Throwable e) {
            DbLogger.d(e.getMessage(), e);
        }
    }
}
