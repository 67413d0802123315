/*
 * Relaunch point for SDK scheme links: rewrites the scheme prefix and passes the link to the host
 * bridge, then always finishes itself.
 */
package com.baidu.searchbox.discovery.novel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import host.app.bridge.util.HostBridge;
import host.common.ui.activity.HostActivity;

public class SchemeTransferActivity extends HostActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri dataUri = getIntent().getData();
        String scheme = dataUri.toString();
        // Forwards the SDK scheme to the host app scheme
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("baiduboxsdk")) {
            // String.replace swaps every occurrence of the prefix text, not only the leading one.
            HostBridge.invokeScheme(this, scheme.replace("baiduboxsdk", "baiduboxapp"));
        }
        finish();
    }
}
