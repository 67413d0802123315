package ad.check;

import android.text.TextUtils;

import app.novel.ui2.Logger;
import novel.ad.inner.model.AdInfo;

/**
 * Checks that an app-download ad names its app fully: name, version, developer and the privacy
 * and permission pages; an ad that does not is dropped and logged.
 */
public final class AdChecker {
    private AdChecker() {
    }

    public static boolean isAppInfoValid(AdInfo info) {
        return info != null && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.version)
                && !TextUtils.isEmpty(info.developer) && !TextUtils.isEmpty(info.privacyUrl)
                && !TextUtils.isEmpty(info.permissionUrl);
    }

    public static void reportInvalid(Object ad) {
        Logger.logWarn("AdChecker", "app info incomplete, ad dropped: " + ad);
    }
}
