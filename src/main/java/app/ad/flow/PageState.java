package app.ad.flow;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 页面总体状态信息。
 */
public class PageState {
    /** 配置信息。 */
    public PageConfig config;
    /** 是否已经被取消。 */
    public boolean cancelled;
    /**
     * One instance is shared by every node of a chain, so these flags apply to the whole chain.
     */
    public boolean finished;
    public boolean paused;
    /** The user skipped the rest of the ad's pages. */
    public boolean skipAll;
    /** The page shows as web UI and holds before the read duration. */
    public boolean pauseBeforeDuration;
}
