/*
 * Hosts a browser page inside an activity and forwards the activity's lifecycle, key, touch,
 * permission and result callbacks to the presenter held in delegate.target. Each forward is
 * skipped when target is null. onCreate initializes the delegate from the launch intent before
 * super.onCreate, and only then does the presenter build its page. Closing is routed through the
 * presenter's performFinish rather than Activity.finish. The web-view listener, data-source and
 * toolbar callbacks are mostly fixed answers or empty bodies.
 */
package app.browser.container;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.obnovik.presenter.ContainerPresenter;
import app.obnovik.presenter.ObnoVikPresenter;

import app.ui.reader.BaseBrowserActivity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.List;

import actionbar.ActionBarAdapter;
import menu.MenuItemWrapper;

import browser.bridge.TelreVo;
import browser.bridge.CallbackAdapter;
import browser.bridge.DataSource;
import browser.bridge.HostActivity;
import browser.bridge.ObnoVikHolder;
import browser.bridge.ToolbarHost;
import browser.bridge.WebViewListener;

import browser.sailor.webview.NovelBrowserWrapper;

import callback.ActivityRef;

import novel.browser.host.ActivityDelegate;

import swipe.TouchEventListener;

import text.StringUtils;

public class BrowserContainerActivity extends BaseBrowserActivity implements TouchEventListener,
        HostActivity, ToolbarHost, WebViewListener, DataSource {

    /**
     * The activity passes itself for all four constructor arguments. Every callback below reads
     * target from this object, so each one must tolerate it being null, for example before
     * initialize has run.
     */
    public TelreVo delegate = new TelreVo(this, this, this, this);

    /**
     * Static entry to the real Activity.finish, which the overridden finish never reaches. Callers
     * outside the class can use it to close the activity once the presenter's finish flow allows
     * it.
     */
    public static void callSuperFinish(BrowserContainerActivity activity) {
        activity.superFinish();
    }

    @Override
    public HashMap buildParams(MenuItemWrapper menuItemWrapper) {
        return null;
    }

    /**
     * Builds a new adapter around the presenter's title bar on each call. It returns null when
     * there is no presenter or no title bar, so callers must check the result.
     */
    public ActionBarAdapter getActionBarAdapter() {
        ContainerPresenter container = delegate.target;
        if (container != null) {
            BdActionBar bdActionBar = container.getTitleBar();
            if (bdActionBar != null) {
                return new ActionBarAdapter(bdActionBar);
            }
        }
        return null;
    }

    public TelreVo getDelegate() {
        return delegate;
    }

    /**
     * The interface is added only when a presenter exists and its web view is ready. In any other
     * case the call is dropped silently and nothing is queued for later.
     */
    public void addJsInterface(Object jsInterface, String interfaceName) {
        ObnoVikPresenter presenter = getDelegate().target;
        if (presenter != null && presenter.isWebViewReady()) {
            presenter.obnoVikView.getObnoVikWebView().getWebViewWrapper().addJavascriptInterface(jsInterface, interfaceName);
            if (ObnoVikPresenter.DEBUG) {
                StringUtils.log("invoke addJavascriptInterface : ", interfaceName, "BaseContainerPresenter");
            }
        }
    }

    @Override
    public void onUrlChanged(String s) {
    }

    /**
     * Passing null clears the presenter's view; otherwise the holder's view is installed. Without
     * a presenter the call does nothing.
     */
    public void setWebViewWrapper(ObnoVikHolder bridge) {
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            if (bridge == null) {
                presenter.setObnoVikView(null);
            } else {
                presenter.setObnoVikView(bridge.view);
            }
        }
    }

    /**
     * Wraps the current view in a fresh holder each time, so two calls return distinct holders
     * around the same view. It returns null if either the presenter or its view is missing.
     */
    public ObnoVikHolder getWebViewWrapper() {
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            LightBrowserView browserView = presenter.obnoVikView;
            if (browserView != null) {
                return new ObnoVikHolder(browserView);
            }
        }
        return null;
    }

    /**
     * Does not close the activity directly. The presenter receives a callback carrying the bridge
     * and a reference to this activity, and it decides when closing happens. If target is null,
     * finish has no effect.
     */
    @Override
    public void finish() {
        TelreVo bridge = delegate;
        ActivityRef activityRef = new ActivityRef(this);
        ContainerPresenter container = bridge.target;
        if (container != null) {
            container.performFinish(new CallbackAdapter(bridge, activityRef));
        }
    }

    @Override
    public void onPageLoad(NovelBrowserWrapper webView, String url, boolean isHook) {

    }

    @Override
    public boolean shouldOverrideUrl(NovelBrowserWrapper webView, String url) {
        return false;
    }

    @Override
    public void onDownloadStart(NovelBrowserWrapper webView, String url) {

    }

    @Override
    public void onFormResubmit(NovelBrowserWrapper webView, String dontResend) {

    }

    @Override
    public void onTitleChanged(NovelBrowserWrapper webView, String title) {

    }

    @Override
    public void onReceivedError(NovelBrowserWrapper webView, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onFavicon(NovelBrowserWrapper webView, String url, Bitmap favicon) {

    }

    @Override
    public boolean onLongPress(View v, MenuItemWrapper tag) {
        return false;
    }

    @Override
    public void onProgress(NovelBrowserWrapper webView, int progress) {

    }

    /**
     * Touches are left unhandled whenever the presenter reports a back URL from another app.
     * Otherwise the result of dispatchTouch decides whether the event is consumed, and it is false
     * when there is no presenter.
     */
    @Override
    public boolean onMotionEvent(MotionEvent motionEvent) {
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null && presenter.hasOtherAppBackUrl()) {
            return false;
        }
        ContainerPresenter container = delegate.target;
        return container != null && container.dispatchTouch(motionEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onHostResume can therefore run both from onStart and from attaching to the window, so it
     * must tolerate repeated calls.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityDelegate target = delegate.target;
        if (target != null) {
            target.onHostResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * isValidState gates two stages. The window setup and delegate.initialize must happen before
     * super.onCreate, because requestWindowFeature has to precede content creation. Page
     * initialization happens after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isValidState()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            delegate.initialize(getIntent());
            setMargins(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            // Only on API 26 (Build.VERSION_CODES.O) is sticky mode turned off and translucency
            // left. Every other level sets the screen state instead.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setSticky(false);
                exitTranslucentMode();
            } else {
                setScreenState(true, this);
            }
        }
        super.onCreate(savedInstanceState);
        if (isValidState()) {
            ContainerPresenter container = delegate.target;
            if (container != null) {
                container.initPage();
                return;
            }
            return;
        }
        // An invalid state still completes super.onCreate, then requests finish, which goes
        // through the presenter like any other close.
        finish();
    }

    @Override
    public void onDestroy() {
        // Order matters: the page is destroyed first, then the host, then the page is released,
        // and all of this happens before the activity's own onDestroy.
        if (delegate != null) {
            ContainerPresenter container = delegate.target;
            if (container != null) {
                // The web view lives until the page goes; a page closed by finish is released already.
                if (container.isWebViewReady()) {
                    container.onPageDestroy();
                }
                container.onHostDestroy();
                container.releasePage();
            }

        }
        super.onDestroy();
    }

    /**
     * The presenter sees the key first, and a true result consumes it. Otherwise, or with no
     * presenter, the default handling runs. onKeyUp follows the same pattern.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null ? presenter.onKeyDown(keyCode, event) : false) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ContainerPresenter container = delegate.target;
        if (container != null ? container.onKeyUp(keyCode, event) : false) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            presenter.onLowMemory();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ObnoVikPresenter target = delegate.target;
        if (target != null) {
            target.handleNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityDelegate target = delegate.target;
        if (target != null) {
            target.onActivityCreate(savedInstanceState);
        }
    }

    /**
     * For code 101 the result never reaches super; it goes only to the presenter and is dropped if
     * there is none. Every other request code goes to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // request code 101 is answered by the presenter
        if (requestCode == 101) {
            ObnoVikPresenter obnoVikPresenter = delegate.target;
            if (obnoVikPresenter != null) {
                obnoVikPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        ObnoVikPresenter presenter = delegate.target;
        if (presenter != null) {
            presenter.onPageResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityDelegate target = delegate.target;
        if (target != null) {
            target.onHostResume();
        }
    }

    /**
     * The host is paused before super.onStop, which mirrors onStart, where it resumes after
     * super.onStart.
     */
    @Override
    public void onStop() {
        ActivityDelegate target = delegate.target;
        if (target != null) {
            target.onHostPause();
        }
        super.onStop();
    }

    /**
     * super is not called here. A reload pending from earlier runs first, then fullscreen follows
     * focus, so gaining focus passes true and losing it passes false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.isPendingReload) {
            reloadContent();
        }
        ContainerPresenter presenter = delegate.target;
        if (presenter != null) {
            presenter.setFullscreen(hasFocus);
        }
    }

    /**
     * Always reports true, whatever the actual window or view state.
     */
    @Override
    public boolean isHardwareAccelerated() {
        return true;
    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * These data-source answers are constants: the page always reads as loaded and never loading,
     * with no URL, no title and no back history.
     */
    @Override
    public boolean isLoaded() {
        return true;
    }


    @Override
    public void onPageStarted() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean isNightMode() {
        return false;
    }

    /**
     * Returns this activity itself, so toolbar-host users get the same instance that owns the
     * delegate.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public LinearLayout getToolbar() {
        return null;
    }

    /**
     * Goes through the overridden finish, so the host closes only through the presenter's
     * performFinish path.
     */
    @Override
    public void finishHost() {
        finish();
    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public List getItems() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        finishHost();
        return false;
    }

    /**
     * Bypasses the override above, reaching Activity.finish directly. It is used by
     * callSuperFinish.
     */
    private void superFinish() {
        super.finish();
    }
}
