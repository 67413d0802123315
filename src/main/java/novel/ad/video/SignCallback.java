/*
 * ApiCallback for reward requests. Both failure and success report an empty string to the wrapped
 * StringCallback, if one was given, so the string alone never tells the two apart. onSuccess first
 * passes the result to FileUtils.handle.
 */
package novel.ad.video;

import util.FileUtils;
import novel.util2.ApiCallback;

public class SignCallback implements ApiCallback {
    public final StringCallback callback;

    public SignCallback(SignManager manager, StringCallback stringCallback) {
        this.callback = stringCallback;
    }

    @Override // novel.util2.ApiCallback
    public void onFail() {
        StringCallback stringCallback = this.callback;
        if (stringCallback != null) {
            stringCallback.onResult("");
        }
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object obj) {
        FileUtils.handle(obj);
        StringCallback stringCallback = this.callback;
        if (stringCallback != null) {
            stringCallback.onResult("");
        }
    }
}
