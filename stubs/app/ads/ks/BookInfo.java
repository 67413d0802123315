// Stands in for the ad SDK's KS start-up hook, called once the package name is kept in
// SjmKsContext; the KS stand-in reads that name itself, so there is nothing to hook here.
package app.ads.ks;

import android.content.Context;

public final class BookInfo {
    private BookInfo() {
    }

    public static void popup(Context context, String appName, String version) {
    }
}
