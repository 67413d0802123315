package danmu;

import java.util.List;

/**
 * Bullet comments from operations and the strategy for showing them.
 */
public class DanmuOperateData {
    /**
     * items starts null until assigned, like the other lists.
     */
    public int strategy;
    public List<DanmuItem> items;
}
