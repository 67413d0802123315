// Stand-in for the Klevin ad SDK's install page: there is no package to install, so it closes.
package com.tencent.klevin.download.apkdownloader.view;

import android.app.Activity;
import android.os.Bundle;

public class InstallTipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
