package app.request;

import novel.util2.ApiCallback;

/**
 * A free-ad request: the callback its answer goes to, none until one is set.
 */
public class AdRequest {
    /**
     * The field is public and mutable, so whoever holds the request may replace it.
     */
    public ApiCallback callback;
}
