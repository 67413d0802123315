package com.baidu.searchbox.discovery.novel;

import android.app.Activity;

/**
 * The page where the user sets a nickname before writing a comment.
 */
public class NovelInputUserNameActivity extends Activity {
}
