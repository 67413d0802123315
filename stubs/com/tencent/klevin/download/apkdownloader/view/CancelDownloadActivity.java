// Stand-in for the Klevin ad SDK's cancel-download page: there is no download to cancel, so it closes.
package com.tencent.klevin.download.apkdownloader.view;

import android.app.Activity;
import android.os.Bundle;

public class CancelDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
