package novel.lastpage.view;

import java.util.List;

/**
 * The last page's recommendation block: its title and the recommended books.
 */
public class ReaderEngineImpl extends ReaderLauncher {
    public String title;
    public List items;
}
