/*
 * Supplies the scheme dispatchers that SchemeRouter indexes by name, as a new list on each call.
 * SchemeRouter keeps the first class for each name, so list order decides name clashes.
 */
package scheme;

import java.util.ArrayList;
import java.util.List;

import app.peldaria.BrowseAction;
import app.peldaria.LikeComponentAction;
import app.runtime.ThemeSchemeHandler;
import component.ComponentProvider;
import soltevan.FontScalePlugin;
import novel.plugin.NovelPlugin;

public class DispatcherListProvider implements ComponentProvider {

    @Override
    public Object get() {
        // The list is raw; SchemeRouter casts each entry to BaseSchemeDispatcher.
        List list = new ArrayList();
        list.add(new FontScalePlugin());
        list.add(new BrowseAction());
        list.add(new LikeComponentAction());
        list.add(new NovelPlugin());
        list.add(new ThemeSchemeHandler());
        return list;
    }

}
