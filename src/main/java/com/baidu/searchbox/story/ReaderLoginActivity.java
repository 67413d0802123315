package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;

import com.example.novelaarmerge.R;

import app.ui.toast.NovelToast;

/**
 * Sign-in page opened before a purchase, a shelf sync or a bonus claim ("LOGIN_REQUEST_CODE" and
 * "LOGIN_SOURCE" say which). Signing in belongs to the host's account service, which this build
 * does not have: the user stays signed out and the page closes with no login event.
 */
public class ReaderLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelToast.makeText(getApplicationContext(), R.string.novel_login_unavailable).show(false);
        // A caller started for a result learns that no sign-in happened; finishing right away
        // leaves no blank page on screen.
        setResult(RESULT_CANCELED);
        finish();
    }
}
