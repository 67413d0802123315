package danmu;

import java.util.List;

/**
 * The quick texts offered on the bullet-comment input; null when the server sent none.
 */
public class DanmuInputConfig {
    /**
     * Null rather than empty when nothing was sent, so check before iterating.
     */
    public List<String> items;
}
