/*
 * Appends a non-null AdInfo result from the ad request to its owning AdLoader's list, and ignores
 * errors.
 */
package app.novel.catalog;

import app.reader.download.buy.AdInfo;
import novel.util2.ApiCallback;

public class AdResultCallback implements ApiCallback {

    public final AdLoader owner;

    public AdResultCallback(AdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(Object result) {
        AdInfo adItem = (AdInfo) result;
        // A null result, or an owner with a null list, is dropped.
        if (adItem != null && AdLoader.getAdList(this.owner) != null) {
            AdLoader.getAdList(this.owner).add(adItem);
        }
    }
}
