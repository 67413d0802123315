/*
 * Finishes the float guide activity when the attached view is clicked, with no statistics or other
 * side effects.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishClickListener2
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishClickListener2(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
