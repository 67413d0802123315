/*
 * Concrete presenter that puts a toolbar around the web page and answers ItemActionHost queries.
 * Item, click, title and parameter requests go first to the optional parent host and fall back to
 * a global handler or fixed defaults. initPage prepares and binds the toolbar helper before
 * running the base page setup. releasePage tears down the toolbar, layout listener, listener, web
 * view and lifecycle callbacks in that order, then posts a memory trim.
 */
package app.obnovik.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import actionbar.ToolbarHelper;
import app.hooks.HandlerHolder;
import search.toolbar.comment.ClickEvent;
import app.registry.HandlerRegistry;
import lifecycle.PageLifeCycle;
import novel.browser.host.ActivityHost;
import novel.browser.host.ItemAction;
import novel.browser.host.ItemActionHost;
import novel.browser.host.PanelHost;
import novel.browser.host.WebViewCallback;
import novel.common.runtime.util.AppRuntime;
import text.StringUtils;
import toolbar.ToolbarBinder;
import toolbar.ToolbarListener;
import callbacks.FinishCallback;

public class ContainerPresenter extends ObnoVikPresenter implements ItemActionHost {
    /**
     * Created in each constructor with this presenter as both arguments. Used by
     * attachContentView, initPage, releasePage, setFullscreen and key and back handling, and
     * reached from ObnoVikPresenter.initPage through getToolbarHelper.
     */
    public ToolbarHelper toolbarHelper;
    /**
     * Optional parent host; may be null. The ItemActionHost methods below consult it first and use
     * their own fallback when it is null or gives no answer.
     */
    public ItemActionHost parentListener;

    static {
        boolean debug = HandlerRegistry.DEBUG;
    }

    public ContainerPresenter(ActivityHost host, PanelHost config, WebViewCallback listener, ItemActionHost parentFragment) {
        super(host, config, listener);
        this.parentListener = parentFragment;
        toolbarHelper = new ToolbarHelper(this, this);
    }

    /**
     * Static accessor used by ObnoVikPresenter.initPage, which reaches this presenter only through
     * a cast.
     */
    public static ToolbarHelper getToolbarHelper(ContainerPresenter containerPresenter) {
        return containerPresenter.toolbarHelper;
    }

    @Override
    public void attachContentView(View view) {
        // Wrapping happens before the base class sets the content view, so the base class's
        // R.id.rootview lookup searches the wrapped tree.
        view = toolbarHelper.wrapView(view);
        super.attachContentView(view);

    }

    @Override
    public void loadPageUrl() {
        // While the panel config reports showing, nothing loads and currentUrl stays as it is for
        // a later call.
        if (config != null && config.isShowing()) {
            return;
        }

        // Without a ready web view this is a no-op, so a PanelHost container with no
        // setObnoVikView call never loads here.
        if (isWebViewReady()) {
            obnoVikView.loadUrl(currentUrl);
        }

    }


    @Override
    public HashMap buildParams(ClickEvent clickEvent) {
        // When the parent answers non-null it is asked twice and the second map is returned. The
        // result is never null, because an empty map is the fallback.
        if (parentListener != null && parentListener.buildParams(clickEvent) != null) {
            return parentListener.buildParams(clickEvent);
        }

        return new HashMap();
    }

    public BdActionBar getTitleBar() {
        return toolbarHelper.getActionBar();
    }

    /** Releases the page, then lets the activity finish. */
    public void performFinish(FinishCallback callback) {
        releasePage();
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Once this returns, obnoVikView is null and isWebViewReady is false, so methods that need the
     * view set must not follow. performFinish relies on this running before the callback.
     */
    public void releasePage() {
        toolbarHelper.release();
        // Removes the listener that ObnoVikPresenter.initPage adds only for full-screen
        // activities; otherwise layoutListener is null and the check skips the removal.
        if (rootView != null && rootView.getViewTreeObserver() != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }


        if (listener != null) {
            listener.onHide();
        }

        if (obnoVikView != null) {
            // The view is detached from its parent layout before release.
            if (obnoVikView.getParent() instanceof ViewGroup) {
                ((ViewGroup) (obnoVikView.getParent())).removeView(obnoVikView);
            }
            // A failing release is swallowed and logged only in debug builds, and the field is
            // still cleared.
            try {
                obnoVikView.release();
            } catch (Exception exception) {
                if (DEBUG) {
                    Log.e("BaseContainerPresenter", "releaseWebView - exception");
                    exception.printStackTrace();
                }
            }
            obnoVikView = null;
        }
        HashMap callbacks = PageLifeCycle.callbacks;
        // Empties, but keeps, the callback list stored under "light_browser", the key initPage
        // passes to PageLifeCycle.start. The stored value must be an ArrayList, or the cast
        // throws.
        if (callbacks != null && callbacks.get("light_browser") != null) {
            if (HandlerRegistry.DEBUG) {
                StringUtils.logWithTag("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }

            ((ArrayList) (PageLifeCycle.callbacks.get("light_browser"))).clear();
        }
        // The trim runs later on the main thread, after this method has returned.
        AppRuntime.getMainHandler().post(new ReleaseRunnable(this));
    }

    public void runAction(ItemAction action) {
        // Runs the action at once on the caller's thread.
        action.execute();
    }

    public void setFullscreen(boolean fullscreen) {
        toolbarHelper.setFullscreen(fullscreen);
        // The decor view is only touched when the activity is not a full-screen
        // ImmersiveCoreActivity. Entering full screen clears the 0x00002000 bit and leaving sets
        // it: from 0x2400, true gives 0x0400 and false keeps 0x2400.
        if (!isFullScreenActivity()) {
            int visibility = host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            if (fullscreen) {
                visibility &= ~0x00002000;
            } else {
                visibility |= 0x00002000;
            }
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }


    public boolean dispatchTouch(MotionEvent event) {
        if (isWebViewReady()) {
            // Returns whether the web view allows sliding for this event, and false whenever the
            // view is not ready.
            return this.obnoVikView.getObnoVikWebView().canSlide(event);
        }

        return false;
    }

    @Override
    public boolean handleClick(View view, ClickEvent clickEvent) {
        // A parent that returns true consumes the click. Otherwise the global handler from
        // HandlerHolder decides, with this presenter passed in.
        if (this.parentListener != null && this.parentListener.handleClick(view, clickEvent)) {
            return true;
        } else {
            return HandlerHolder.getHandler()
                    .handleClick(this, view, clickEvent);
        }
    }

    @Override
    public void onShow() {
        // The toolbar is shown first, then the optional listener is told.
        toolbarHelper.onShow();
        if (listener != null) {
            listener.onShow();
        }
    }


    @Override
    public List getItems() {
        // The parent's list is used when it is non-null, and it is fetched twice. Otherwise
        // HandlerHolder's handler finds the items for this presenter.
        if (parentListener != null && parentListener.getItems() != null) {
            return parentListener.getItems();
        } else {
            List list = HandlerHolder.getHandler().findItems(this);
            return list;
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns true on every path. When there is no parent or the parent returns false,
        // handleBackKey runs first, hiding the soft keyboard and possibly navigating back.
        if (parentListener != null && parentListener.isEnabled()) {
            return true;
        } else {
            handleBackKey();
            return true;

        }
    }


    @Override
    public boolean isLoading() {
        // Same pattern as isEnabled: it always returns true, and handleBackKey runs when the
        // parent does not return true.
        if (parentListener != null && parentListener.isLoading()) {
            return true;
        }

        handleBackKey();
        return true;
    }

    @Override
    public String getTitle() {
        // An empty or null parent title falls back to the fixed "light_h5".
        if (parentListener != null && !TextUtils.isEmpty(parentListener.getTitle())) {
            return parentListener.getTitle();
        }

        return "light_h5";
    }

    @Override
    public void refresh() {
        // No-op without a parent.
        if (parentListener != null) {
            parentListener.refresh();

        }

    }

    @Override
    public boolean isVisible() {
        // Always returns true; the parent's answer is not used.
        if (parentListener != null) {
            parentListener.isVisible();
        }

        return true;
    }

    @Override
    public void onLoadResource(BdSailorWebView bdSailorWebView, String s) {
        Object object = bdSailorWebView.getTag(R.id.webcontent_error_code);
        int errorCode = -1;
        if (object != null) {
            errorCode = (Integer) object;
        }

        // Every resource load posts another ReleaseRunnable and then forwards to the listener
        // synchronously. The trim itself runs later on the main thread.
        AppRuntime.getMainHandler().post(new ReleaseRunnable(this));
        if (listener != null) {
            listener.onLoadResource(bdSailorWebView, s);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the toolbar helper sees key-up events; anything it does not consume returns false.
        if (toolbarHelper.handleKeyUp(keyCode, event)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean handleBackKey() {
        // The soft keyboard is hidden before any navigation is tried.
        AppRuntime.hideSoftInput(HandlerRegistry.getAppContext(), getWindow2().getDecorView().getWindowToken());
        boolean handled;
        // The web view's own history is tried first, and the other-app back URL is used only when
        // tryGoBack returns false. Without a ready view, only that URL path is tried.
        if (isWebViewReady()) {
            handled = this.obnoVikView.getObnoVikWebView().tryGoBack() || this.handleOtherAppBack();
        } else {
            handled = this.handleOtherAppBack();
        }

        // canGoBack is read after tryGoBack has already run. The toolbar is told to navigate back
        // only when the kernel web view exists, is not destroyed and still reports history.
        boolean canGoBack = false;
        if (isWebViewReady()) {
            BdSailorWebView wv = this.obnoVikView.getObnoVikWebView().getKernelWebView();
            if (wv != null && !wv.isDestroyed()) {
                canGoBack = wv.canGoBack();
            }

            if (canGoBack) {
                this.toolbarHelper.onNavigateBack();
            }
        }

        return handled;
    }


    @Override
    public void initPage() {
        ToolbarHelper handler = toolbarHelper;
        // The "switches" and "showtitlebar" extras are copied onto the helper before it is
        // registered and prepared. With no intent, those fields keep their prior values.
        Intent firstIntent = handler.getIntent();
        if (firstIntent != null) {
            handler.switches = firstIntent.getStringExtra("switches");
            handler.showTitlebar = firstIntent.getStringExtra("showtitlebar");
        }

        AppRuntime.registerToolbar(handler);

        ToolbarBinder.prepare(handler);
        ToolbarBinder.attach(handler, new ToolbarListener(handler));

        // The binder's layout listener is added only when the root view has an observer. The else
        // branch just reads the observer and adds nothing.
        if (ToolbarBinder.getRootView(handler) != null && ToolbarBinder.getRootView(handler)
                .getViewTreeObserver() != null) {
            ToolbarBinder.getRootView(handler)
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(ToolbarBinder.getLayoutListener(handler));
        } else if (ToolbarBinder.getRootView(handler) != null) {
            ToolbarBinder.getRootView(handler).getViewTreeObserver();
        }

        handler.onShow();
        // The action bar title comes from the page config's panel title when one is set.
        if (handler.getPageConfig() != null && !TextUtils.isEmpty(handler.getPageConfig().getPanelTitle())) {
            handler.getActionBar().setTitle(handler.getPageConfig().getPanelTitle().toString());
        }

        if (ToolbarBinder.getRootView(handler) != null) {
            ToolbarBinder.getRootView(handler).p();
        }

        // The root view is passed to bindToolbar even when it is null.
        HandlerHolder.getHandler().bindToolbar(ToolbarBinder.getRootView(handler), handler.getIntent());
        // Base setup runs last, so the helper is already prepared when the base class's
        // attachContentView reaches toolbarHelper.wrapView.
        super.initPage();
    }

    /**
     * Same setup as the four-argument constructor; extra is accepted but not stored.
     */
    public ContainerPresenter(ActivityHost host, PanelHost config, WebViewCallback listener, ItemActionHost parentFragment, Object extra) {
        super(host, config, listener);
        this.parentListener = parentFragment;
        toolbarHelper = new ToolbarHelper(this, this);
    }

}
