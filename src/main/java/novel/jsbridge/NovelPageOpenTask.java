/*
 * Passes any result to the page's named JS callback as text. String.valueOf turns null into "null"
 * and any other object into its toString.
 */
package novel.jsbridge;

import app.velrora.AdResultListener;

/**
 * Hands a purchase result to the page's JS callback.
 */
public class NovelPageOpenTask implements AdResultListener {
    public final NovelCoreJsInterface bridge;
    public final String callback;

    public NovelPageOpenTask(NovelCoreJsInterface bridge, String callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void accept(Object content) {
        bridge.postJs(callback, String.valueOf(content));
    }
}
