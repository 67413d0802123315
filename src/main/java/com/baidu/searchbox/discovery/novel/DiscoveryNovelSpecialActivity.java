package com.baidu.searchbox.discovery.novel;

/**
 * A special-topic page of the store; it is shown like a search result page, from the same extras.
 */
public class DiscoveryNovelSpecialActivity extends DiscoveryNovelSearchResultActivity {
}
