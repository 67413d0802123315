// Stands in for the X5 web view SDK's view (outside code): the system web view under the SDK's name.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
