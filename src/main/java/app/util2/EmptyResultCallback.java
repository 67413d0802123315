/*
 * Provides an HttpCallback that ignores both the response body and the status code.
 */
package app.util2;

import app.callback.HttpCallback;

public class EmptyResultCallback implements HttpCallback {
    @Override
    public void onMessage(String data) {

    }

    @Override
    public void onCode(int code) {

    }
}
