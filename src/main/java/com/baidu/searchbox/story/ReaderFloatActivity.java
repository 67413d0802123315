package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * A see-through activity the reader opens over its page.
 */
public class ReaderFloatActivity extends Activity {
}
