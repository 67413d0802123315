package urlpattern;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The pattern of a web address the light browser opens.
 */
public final class UrlPatterns {
    /**
     * The platform's pattern. A Pattern can be shared across threads.
     */
    public static final Pattern pattern = Patterns.WEB_URL;

    private UrlPatterns() {
    }
}
