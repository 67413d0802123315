/*
 * Lazily created singleton. getMenuView builds a new CatalogMenuView from the application context
 * on every call and keeps the latest one in menuView.
 */
package catalog.listeners;

import telrevo.TelreVoHelper;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;

public class CatalogMenuProvider {
    public static CatalogMenuProvider instance;
    public CatalogMenuView menuView;

    public static CatalogMenuProvider getInstance() {
        if (instance == null) {
            instance = new CatalogMenuProvider();
        }
        return instance;
    }

    public CatalogMenuView getMenuView() {
        return menuView = new CatalogMenuView(TelreVoHelper.getAppContext());
    }
}
