// Stand-in for the KS ad SDK's content page; only its item type is used.
package com.kwad.sdk.api;

public interface KsContentPage {
    class ContentItem {
        public String id;
    }
}
