package danmu;

import java.util.List;

/**
 * Bullet comments shown when a chapter opens; null when the server sent none.
 */
public class DanmuInitData {
    /**
     * Null rather than empty when nothing was sent, so check before iterating.
     */
    public List<DanmuItem> items;
}
