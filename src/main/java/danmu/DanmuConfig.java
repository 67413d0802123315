package danmu;

/**
 * The bullet-comment setup of one chapter.
 */
public class DanmuConfig {
    /**
     * Each part starts null and stays null until assigned, so check it before use.
     */
    public DanmuInputConfig inputConfig;
    public DanmuInitData initData;
    public DanmuOperateData operateData;
    public DanmuUserData userData;
}
