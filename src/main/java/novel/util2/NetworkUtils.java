/*
 * Both checks go through NovelUtils, and isConnected is false when there is no active network.
 */
package novel.util2;

import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public final class NetworkUtils {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private NetworkUtils() {
    }

    /** Connected or connecting. */
    public static boolean isNetworkConnecting() {
        return NovelUtils.isNetworkConnecting();
    }

    public static boolean isConnected() {
        NetworkInfo info = NovelUtils.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
