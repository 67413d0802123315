package readerad;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The hypertext ad of the open chapter and whether it is loading.
 */
public final class HypertextAd {
    public static final AtomicBoolean loading = new AtomicBoolean(false);
    public static Object data;

    private HypertextAd() {
    }
}
