// Stand-in for the sjm DSP SDK's image view that loads its picture from a URL.
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import sjm.xuitls.x;

public class NetImageView extends ImageView {
    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        x.image().bind(this, url);
    }
}
