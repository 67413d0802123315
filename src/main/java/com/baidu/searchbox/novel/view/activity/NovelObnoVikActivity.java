package com.baidu.searchbox.novel.view.activity;

import app.browser.container.BrowserContainerActivity;

/**
 * The light browser page of the novel pages; the start url comes in the
 * "bdsb_light_start_url" extra.
 */
public class NovelObnoVikActivity extends BrowserContainerActivity {
}
