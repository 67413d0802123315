package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The page the reader starts from; the read-aloud checks whether it is on top.
 */
public class ReaderStartActivity extends Activity {
}
