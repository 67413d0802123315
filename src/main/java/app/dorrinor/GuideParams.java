/*
 * Immutable pair of the guide activity and a source string; GuideResultListener reads the activity
 * from it to finish it.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideParams {
    /**
     * NovelFloatGuide
     */
    public final NovelFloatGuideActivity activity;
    /**
     * 数据来源
     */
    public final String source;

    public GuideParams( NovelFloatGuideActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }
}
