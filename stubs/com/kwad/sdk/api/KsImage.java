// Stand-in for the KS ad SDK's ad picture; the placeholder ads have none.
package com.kwad.sdk.api;

public class KsImage {
    public boolean isValid() {
        return getImageUrl() != null;
    }

    /**
     * Always null here, so isValid is false; real images carry a URL.
     */
    public String getImageUrl() {
        return null;
    }
}
