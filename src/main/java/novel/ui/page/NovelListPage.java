/*
 * A concrete page that adds nothing to NovelActivityBase except a public no-argument constructor.
 */
package novel.ui.page;

import app.ui.reader.NovelActivityBase;

public class NovelListPage extends NovelActivityBase {

    public NovelListPage() {
    }
}
