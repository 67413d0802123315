package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The reader's settings page; the read-aloud checks whether it is on top.
 */
public class ReaderSettingsActivity extends Activity {
}
