// Stands in for the ad SDK's app downloader; like the other ad-network stand-ins it serves no
// ads, so there is no advertised app to download.
package sdk.config;

import android.content.Context;

public final class ApkDownloader {

    private ApkDownloader() {
    }

    public static void download(Context context) {
    }
}
