/*
 * View click handler that only finishes the guide activity passed at construction.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishViewListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishViewListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
