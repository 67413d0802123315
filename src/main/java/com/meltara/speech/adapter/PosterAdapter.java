/*
 * Loads each item, which must be an image URL string, into the poster ImageView of a poster item
 * layout. The shared image loader uses the packet default background drawable as its placeholder.
 */
package com.meltara.speech.adapter;

import android.widget.ImageView;

import com.meltara.speech.ui.BaseRecyclerAdapter;
import app.ad.action.ImageLoaderHelper;
import com.meltara.speech.voicereadsdk.R;

public class PosterAdapter extends BaseRecyclerAdapter {

    public PosterAdapter() {
        super(R.layout.xlx_voice_poster_item);
    }

    @Override
    public void convert(ViewHolder helper, Object item) {
        String url = (String) item;
        ImageView iv = (ImageView) helper.findView(R.id.xlx_voice_detail_ad_poster);
        ImageLoaderHelper.getImageLoader().loadImage(iv.getContext(), url, iv, R.drawable.xlx_voice_packet_default_bg);
    }
}
