/*
 * Handles the two buttons of the reading-page prompt in the guide activity. Each button reports
 * its own click event and finishes the activity.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.catalog.NovelUtils;
import app.platform.core.runtime.bridge.AppRuntime;

public class ReadPageHandler {
    /**
     * novel浮层页面
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 浮层阅读页操作逻辑
     * 
     * @param activity novel浮层页面
     */
    public ReadPageHandler(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void onReadPageBy() {
        NovelUtils.reportNoAdEvent("click", "readpage", "by");
        this.activity.finish();
        // Only this path starts a purchase, and only after finish(); onReadPageClose just reports
        // and finishes.
        AppRuntime.startPurchase();
    }

    public void onReadPageClose() {
        NovelUtils.reportNoAdEvent("click", "readpage", "closeby");
        this.activity.finish();
    }
}
