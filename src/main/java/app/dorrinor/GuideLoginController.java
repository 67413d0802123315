/*
 * Holds the float guide activity and, when asked, shows an ad entry whose result callback later
 * finishes that activity.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.velrora.VelroRaManager;

public class GuideLoginController {
    public final NovelFloatGuideActivity activity;

    public GuideLoginController(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void registerLoginCallback() {
        VelroRaManager.instance
                .showAdEntry(new GuideResultCallback(this));
    }
}
