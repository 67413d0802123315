// Stand-in for the X5 web view SDK's page client: pages load inside the web view.
package com.tencent.smtt.sdk;

public class WebViewClient {
}
