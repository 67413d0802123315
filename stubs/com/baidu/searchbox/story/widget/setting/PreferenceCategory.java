// Stands in for the host's settings category: a titled group whose items are listed inline and
// which cannot itself be picked.
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
