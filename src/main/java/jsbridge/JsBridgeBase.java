/*
 * Holds the context, WebView and SDK callback shared by every bridge, and calls a page JavaScript
 * function by loading a javascript: URL. attach must run before either callback helper, because
 * both cast context to Activity and use webView. Subclasses choose the target function by
 * overwriting callBackName.
 */
package jsbridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.torrino.sjmsdk.SjmSdkCallBack;

public abstract class JsBridgeBase
{
    public  String   callBackName;
    public  Context  context;
    public  WebView  webView;
    public  SjmSdkCallBack sdk;

    public JsBridgeBase()
    {
        this.callBackName = "sjmJSSdkCallBack";
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value)
    {
        // Backslashes are escaped first so that the backslashes added for quotes are not doubled;
        // for example it's becomes it\'s. String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public boolean executeCallBack(final String type, final String msg)
    {
        Log.d("test","executeCallBack,callBackName="+callBackName+",,type="+type+",msg="+msg);
        ((Activity) this.context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                // loadUrl must run on the UI thread, hence runOnUiThread, and the method returns
                // true before the script runs. For example, type "load" and msg "ok" give
                // javascript:sjmJSSdkCallBack('load','ok').
                JsBridgeBase.this.webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type) + "','" + escapeJs(msg) + "')");
            }
        });
        return true;
    }

    public boolean executeCallBackWithReward(final String type, final String msg,final int reward, final int stepNum,final boolean isMultipleReward)
    {
        Log.d("test","executeCallBack,callBackName="+callBackName+",,type="+type+",msg="+msg+",reward="+reward+",stepNum="+stepNum+",isMultipleReward="+isMultipleReward);
        ((Activity) this.context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The numbers and the boolean are also quoted, so the page receives strings such
                // as '5' and 'true'.
                JsBridgeBase.this.webView.loadUrl("javascript:" + callBackName + "('" + escapeJs(type) + "','" + escapeJs(msg) + "','" +reward+ "','" +stepNum+"','"+isMultipleReward+ "')");
            }
        });
        return true;
    }
    /**
     * Returns this, so construction and attach can be chained into one expression.
     */
    public JsBridgeBase attach(Context context, WebView webView,SjmSdkCallBack sdk)
    {
        this.context = context;
        this.webView = webView;
        this.sdk=sdk;
        return this;
    }
}
