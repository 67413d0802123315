// Stands in for the host adapter's action bar type, of which the app uses the title templates.
package com.baidu.searchbox.noveladapter.appframework;

public class NovelActionBar {
    /** Title templates: white or black title bar. */
    public enum TitleTemplate {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }
}
