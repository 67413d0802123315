/*
 * Click handler that finishes the guide activity. For the shelf group guide key, it first sets the
 * shelf_group_guide flag in default shared preferences.
 */
package app.dorrinor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import novel.shelfgroup.GroupManager;

/**
 * 分组引导点击监听器
 */
public class GroupGuideClickListener implements View.OnClickListener {
    /**
     * NovelFloatGuide
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 引导类型
     */
    public final String groupKey;

    /**
     * 分组引导点击监听器
     * 
     * @param activity NovelFloatGuide
     * @param groupKey 引导类型
     */
    public GroupGuideClickListener(NovelFloatGuideActivity activity, String groupKey) {
        this.activity = activity;
        this.groupKey = groupKey;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.equals is null-safe, so a null groupKey simply skips the preference write.
        if (TextUtils.equals(this.groupKey, "shelf_group_guide")) {
            // The preferences come from the GroupManager singleton's context, not from the
            // activity.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    GroupManager.getInstance().context).edit();
            editor.putBoolean("shelf_group_guide", true);
            // apply() writes asynchronously, so the finish() below is not held up by disk I/O.
            editor.apply();
        }
        this.activity.finish();
    }
}
