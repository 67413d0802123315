package com.baidu.searchbox.discovery.novel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import host.sdk.runtime.core.AppRuntime;
import host.sdk.app.base.HostActivity;

public class SchemeTransferActivity extends HostActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri dataUri = getIntent().getData();
        String scheme = dataUri.toString();
        // Forwards the SDK scheme to the host app scheme
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith("baiduboxsdk")) {
            AppRuntime.invokeScheme(this, scheme.replace("baiduboxsdk", "baiduboxapp"));
        }
        finish();
    }
}
