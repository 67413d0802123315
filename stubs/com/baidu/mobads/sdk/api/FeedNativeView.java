// Stand-in for the Baidu ad SDK's feed ad view: shows the ad's title.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(response.getTitle());
        addView(title);
    }
}
