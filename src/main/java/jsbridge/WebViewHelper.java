/*
 * Configures a WebView for hosted pages and sends what the page cannot handle itself to other
 * apps. setupWebView must run first: it stores the activity and view that the client callbacks
 * read, enables JavaScript, storage and zoom, and installs the two client fields and a download
 * handler. Links using http or https stay in the view, while payment and other scheme URLs become
 * intents. A file request from the page is kept in fileCallback while an image picker opens with
 * request code 12, for the activity's result handling to answer.
 */
package jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class WebViewHelper
{
    public WebView webView;
    public Activity activity;
    /**
     * Set by onShowFileChooser; it holds the page's pending file request until the picker result
     * is delivered to it.
     */
    public  ValueCallback fileCallback;
    public ValueCallback uploadMessage;

    public  void  setupWebView(final Activity activity,final WebView webView)
    {
        this.activity=activity;
        this.webView=webView;

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The limit is 1024*1024*8 = 8,388,608 bytes, that is 8 MB.
        settings.setAppCacheMaxSize(1024*1024*8);//缓存最大值
        settings.setAllowFileAccess(true);//是否可访问本地文件

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(activity.getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);

        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放

        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        //设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");

        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // Compatibility mode lets some http subresources load inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Both clients are fields created with the object, but they read activity, which stays
        // null until this method has stored it.
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.setWebViewClient(webViewClient);

        this.webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                      long contentLength)
            {
                Log.d("test","onReceivedError.onDownloadStart="+url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                // If the stock browser package can handle the download URL, the intent is pinned
                // to its activity; otherwise the system picks the handler. When no app can open
                // the URL, the error is only logged.
                if (checkBrowserIntent(WebViewHelper.this,WebViewHelper.this.activity,intent)) {
                    intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                }
                try {
                    WebViewHelper.this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    public WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if (WebViewHelper.this.activity.isFinishing())
            {
                return;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        //h5 error
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error )
        {
            // errorCode为400时加载本地错误页
            int errCode= error.getErrorCode();
            Log.d("test","onReceivedError.errCode="+errCode);
            // Only error code 400 switches to the bundled error page; any other code leaves the
            // view as it is.
            if(errCode==400)
            {
                String error400="file:///android_assets/error_handle.html";
                view.loadUrl(error400);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.d("test","onReceivedError.shouldOverrideUrlLoading="+url);
            // Returning true stops navigation once the activity is finishing.
            if (WebViewHelper.this.activity.isFinishing())
            {
                return true;
            }
            final Activity lvActivity= WebViewHelper.this.activity;
             //唤起支付宝客户端，未安装时提示安装
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    lvActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(lvActivity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            lvActivity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                        }
                    }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            else if (url.startsWith("weixin:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    lvActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            else if ((url.startsWith("http") || url.startsWith("https") )) {
                return false;
            }
            try
            {
                // Other schemes are parsed as intent: URIs. Clearing the component and selector
                // stops the page from naming a target activity, and the BROWSABLE category limits
                // resolution to activities that accept links. Any failure is only logged, and true
                // is still returned so the WebView does not try to load the unknown scheme.
                Intent intent =Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                lvActivity.startActivity(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
           // The default implementation passes the request's URL to the String overload above, so
           // both entry points use the same routing.
           return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest webRequest, WebResourceResponse resp)
        {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Every certificate error cancels the load, with no exceptions.
            handler.cancel();  // 拒绝无效证书
        }
    };

    public static boolean checkBrowserIntent(WebViewHelper lvH,Context context, Intent intent) {
        return lvH.hasBrowserResolver(context, intent);
    }

    /**
     * Matches by substring, so any resolving package whose name contains "com.android.browser"
     * counts. MATCH_DEFAULT_ONLY limits the query to activities in the DEFAULT category.
     */
    public final boolean hasBrowserResolver(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfos) {
            if (info.activityInfo.packageName.contains("com.android.browser")) {
                return true;
            }
        }
        return false;
    }

    public WebChromeClient webChromeClient  = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (activity.isFinishing()) {
                return;
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer filePathCallback, which waits
            // in fileCallback until the picker result is handled.
            fileCallback = filePathCallback;
            openChooserFor(WebViewHelper.this);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            // A null or empty title leaves the activity title unchanged.
            if (title != null && !title.equals(""))
            {
               activity.setTitle(title);
            }
        }
    };

    public final void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The result returns to the activity's onActivityResult with request code 12, which is
        // where fileCallback must be answered.
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 12);
    }

    public static void openChooserFor(WebViewHelper lvH) {
        lvH.openImageChooser();
    }
}
