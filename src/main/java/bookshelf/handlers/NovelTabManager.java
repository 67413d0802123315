package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The web tabs whose pages have loaded, newest last; the listener hears of each one added.
 */
public class NovelTabManager {

    public interface TabListener {
        void onTabAdded(NovelWebTab tab);
    }

    private static final NovelTabManager INSTANCE = new NovelTabManager();

    /** The web tab whose page loaded last. */
    public static NovelWebTab current;

    public final List<NovelWebTab> tabs = new ArrayList<>();

    public TabListener listener;

    public static NovelTabManager getInstance() {
        return INSTANCE;
    }

    public void add(NovelWebTab tab) {
        // A tab that loads again is not listed twice, but it still becomes current and the
        // listener hears of it again.
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
        current = tab;
        if (listener != null) {
            listener.onTabAdded(tab);
        }
    }

    public void remove(NovelWebTab tab) {
        tabs.remove(tab);
        // Clears current only when the removed tab is current. The previously loaded tab does not
        // take its place.
        if (current == tab) {
            current = null;
        }
    }
}
