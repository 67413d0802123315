/*
 * Holds a reference to the guide activity and nothing else.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideHolder {
    /**
     * NovelFloatGuide
     */
    public final NovelFloatGuideActivity activity;

    public GuideHolder(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }
}
