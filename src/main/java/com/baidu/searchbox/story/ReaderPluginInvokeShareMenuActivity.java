package com.baidu.searchbox.story;

import android.app.Activity;

/**
 * The share menu the reader opens over its page; it closes on any touch outside its content.
 */
public class ReaderPluginInvokeShareMenuActivity extends Activity {
}
