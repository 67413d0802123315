/*
 * Handles the VideoInfoRequest result. A null or invalid AdResponse goes to
 * SignManager.reportFailure, while a valid one passes its raw data as a string to the caller's
 * StringCallback.
 */
package novel.ad.video;

import app.novel.ui2.Logger;

import ad.model2.AdResponse;
import novel.util2.ApiCallback;

public class VideoInfoCallback implements ApiCallback {
    public final SignManager manager;
    public final StringCallback callback;
    /**
     * When true, validity is judged on a fresh AdResponse parsed from the raw data rather than on
     * the object received.
     */
    public final boolean cloneVideoInfo;

    public VideoInfoCallback(SignManager manager, StringCallback callback, boolean cloneVideoInfo) {
        this.manager = manager;
        this.callback = callback;
        this.cloneVideoInfo = cloneVideoInfo;
    }

    @Override // novel.util2.ApiCallback
    public void onFail() {
        Logger.debug("fail");
        this.manager.reportFailure(this.callback);
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object obj) {
        AdResponse adResponse = (AdResponse) obj;
        Logger.debug("novelVideoInfo: " + adResponse);
        boolean valid = false;
        if (adResponse != null) {
            if (this.cloneVideoInfo) {
                AdResponse parsed = AdResponse.parse(adResponse.raw);
                if (parsed != null) {
                    valid = parsed.isValid();
                }
            } else {
                valid = adResponse.isValid();
            }
        }
        if (!valid) {
            this.manager.reportFailure(this.callback);
        } else if (this.callback != null) {
            // A valid response with null raw data still counts as success and yields an empty
            // string.
            this.callback.onResult(adResponse.raw != null ? adResponse.raw.toString() : "");
        }
    }
}
