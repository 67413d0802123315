/*
 * Holds one tab's configuration strings, which NovelTabManager.createFragment reads.
 */
package novel.tabs;

/**
 * Tab 配置信息
 */
public class TabInfo {
    public String tabType;
    public String flag;
    public String payload;
    public String subType;
}
