package interaction;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import readercallback.BannerCallback;

/**
 * The reader's interactions (comments, banners): which books were preloaded and who listens to
 * which banner.
 */
public final class InteractionHelper {
    public static final Map<String, String> preloaded = new ConcurrentHashMap<>();
    public static final Map<String, BannerCallback> bannerListeners = new ConcurrentHashMap<>();

    private InteractionHelper() {
    }

    public static void preloadData(Context context, String bookId, String from) {
        if (!TextUtils.isEmpty(bookId)) {
            // ConcurrentHashMap takes no null values, so a null source is stored as an empty
            // string.
            preloaded.put(bookId, from == null ? "" : from);
        }
    }

    /** Comments are open for online books (a gid) that are not read from a local file. */
    public static boolean isCommentAllowed(String from, String gid) {
        // A null from counts as not local.
        return !TextUtils.isEmpty(gid) && !"local".equals(from);
    }

    public static void registerBannerListener(String viewType, BannerCallback callback) {
        // The map takes no null key, so a null view type does nothing.
        if (viewType == null) {
            return;
        }
        // A null callback unregisters the listener for that view type.
        if (callback == null) {
            bannerListeners.remove(viewType);
        } else {
            bannerListeners.put(viewType, callback);
        }
    }
}
