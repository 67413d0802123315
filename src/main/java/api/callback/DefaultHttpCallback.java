/*
 * HttpCallback whose onSuccess and inherited onError both discard what they receive.
 */
package api.callback;

/**
 * 默认
 */
public class DefaultHttpCallback extends HttpCallback {


    @Override
    public void onSuccess(Object json) {
    }

}
