/*
 * Exposes @JavascriptInterface methods to page JavaScript and forwards each one to a JsApi
 * delegate. getDelegate returns the stored delegate. While that is null, each call to getDelegate
 * asks DefaultHandlerHolder.DEFAULT to load the plugin, with a BridgePluginLoadCallback holding
 * this bridge, and returns null, so the JavaScript call is dropped. With no delegate, void methods
 * do nothing, boolean ones return false and string ones return null, except getLastReadBookStatus,
 * which returns an empty string.
 */
package app.novel.ui2;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import jsbridge.BaseJsBridge;
import jsbridge2.JsApi;
import pay.handler.DefaultHandlerHolder;

public class NovelJsBridge extends BaseJsBridge implements JsApi {
    /**
     * Public and only read in this class; until something sets it, every forwarded call below is
     * dropped.
     */
    public JsApi delegate;

    public NovelJsBridge(Context context, BdSailorWebView webView) {
        super(context, webView);
    }

    /**
     * Every call made while the delegate is null starts another loadPlugin request. So a page that
     * calls several methods before the delegate is set issues several requests.
     */
    public final JsApi getDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }
        if (this.delegate == null) {
            Log.i("jdoe--", "插件是否加载" + true);
            DefaultHandlerHolder.DEFAULT.loadPlugin(new BridgePluginLoadCallback(this));
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void callNativeShare(String str) {
        // This pattern repeats in the methods below. The null check itself triggers a plugin load
        // when no delegate exists, and the second getDelegate call reads the field again before
        // forwarding.
        if (getDelegate() != null) {
            getDelegate().callNativeShare(str);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String str) {
        if (getDelegate() != null) {
            getDelegate().onUserReceiveNewCoupon(str);
        }
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(String str) {
        if (getDelegate() != null) {
            getDelegate().showBottomButton(str);
        }
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(String str) {
        if (getDelegate() != null) {
            getDelegate().refreshBottomButton(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        if (getDelegate() != null) {
            return getDelegate().shelfContainsOLNovel();
        }
        // JavaScript gets false when no delegate is set, the same value as a real negative answer
        // from the delegate.
        return false;
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String str) {
        if (getDelegate() != null) {
            getDelegate().readPurchasedNovel(str);
        }
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String str) {
        if (getDelegate() != null) {
            getDelegate().purchaseNovel(str);
        }
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String str) {
        if (getDelegate() != null) {
            getDelegate().novelSubIAP(str);
        }
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String str) {
        if (getDelegate() != null) {
            getDelegate().ubcTimeReport(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean follow(String str) {
        if (getDelegate() != null) {
            // Without a delegate nothing is followed and false is returned.
            return getDelegate().follow(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String str) {
        if (getDelegate() != null) {
            getDelegate().novelPageLoadComplete(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        if (getDelegate() != null) {
            return getDelegate().isNightMode();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String str) {
        if (getDelegate() != null) {
            getDelegate().closeBuyChapterPage(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String str) {
        if (getDelegate() != null) {
            return getDelegate().invokeTiebaPlugin(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String str) {
        if (getDelegate() != null) {
            return getDelegate().getFollowStatusList(str);
        }
        // A null return reaches JavaScript as null, not as an empty string.
        return null;
    }

    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String str) {
        if (getDelegate() != null) {
            return getDelegate().getRecentAccessRecords(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String str) {
        if (getDelegate() != null) {
            getDelegate().deleteAccessRecord(str);
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String str) {
        if (getDelegate() != null) {
            getDelegate().pullToRefreshFinished(str);
        }
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String str) {
        if (getDelegate() != null) {
            getDelegate().pageVisibility(str);
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String str) {
        if (getDelegate() != null) {
            getDelegate().updateEnterDetailPageTime(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String str) {
        if (getDelegate() != null) {
            getDelegate().closeCurrentAndInvoke(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        // Without a delegate the call has no effect and the window stays open.
        if (getDelegate() != null) {
            getDelegate().closeWindow();
        }
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String str) {
        if (getDelegate() != null) {
            getDelegate().setNativeTabSwipe(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openCatalog(String str) {
        if (getDelegate() != null) {
            // The open* methods here and below return the delegate's answer, or false when the
            // plugin is not loaded. A caller cannot tell a refused open from a missing delegate.
            return getDelegate().openCatalog(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String str) {
        if (getDelegate() != null) {
            getDelegate().openBeanRechargePage(str);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String str) {
        if (getDelegate() != null) {
            getDelegate().closeBeanRechargePage(str);
        }
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        if (getDelegate() != null) {
            getDelegate().showShelfPositionGuide();
        }
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String str) {
        if (getDelegate() != null) {
            return getDelegate().getLastReadBookStatus(str);
        }
        // Unlike the other string methods, this one falls back to an empty string when no delegate
        // is set.
        return "";
    }

    @Override
    @JavascriptInterface
    public void pullToRefresh(String str) {
        // Reads the field directly instead of calling getDelegate, so this method never starts a
        // plugin load and is dropped while no delegate exists. The local copy keeps the check and
        // the call on the same object.
        JsApi currentDelegate = this.delegate;
        if (currentDelegate != null) {
            currentDelegate.pullToRefresh(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(String str) {
        if (getDelegate() != null) {
            return getDelegate().openSubPage(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String str) {
        if (getDelegate() != null) {
            getDelegate().showNewUserBonus(str);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String str) {
        if (getDelegate() != null) {
            return getDelegate().openReader(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void onTabSwitch(String str) {
        if (getDelegate() != null) {
            getDelegate().onTabSwitch(str);
        }
    }

    @Override
    @JavascriptInterface
    public String readInfo(String str) {
        if (getDelegate() != null) {
            // Returns null while the plugin is not loaded, like readPurchaseStatus below.
            return getDelegate().readInfo(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String str) {
        if (getDelegate() != null) {
            return getDelegate().readPurchaseStatus(str);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String str) {
        if (getDelegate() != null) {
            // Returns false when no delegate is set, so no purchase status is updated.
            return getDelegate().updatePurchaseStatus(str);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String str) {
        if (getDelegate() != null) {
            getDelegate().toastWithTypes(str);
        }
    }
}
