package browser.bridge;

import android.content.Intent;

import app.obnovik.presenter.ContainerPresenter;

public class TelreVo {

    public ContainerPresenter target;

    /**
     * Builds the presenter from whichever hosts are given, passing any null host as null instead
     * of wrapping it. The last presenter argument is always null.
     */
    public TelreVo(HostActivity host,
                         ToolbarHost toolbar,
                         WebViewListener webViewListener,
                         DataSource dataSource) {
        target = new ContainerPresenter(
                host == null ? null : new IntentHostAdapter(this, host),
                toolbar == null ? null : new ToolbarHostAdapter(this, toolbar),
                webViewListener == null ? null : new WebViewListenerAdapter(this, webViewListener),
                dataSource == null ? null : new DataSourceAdapter(this, dataSource),
                null
        );
    }

    public boolean initialize(Intent intent) {
        return false;
    }
}
