/*
 * Shows each keyword string in a keyword item layout and picks the root background by position.
 * The first item gets the keyword_normal drawable and every later item gets the keyword_select
 * one.
 */
package com.meltara.speech.adapter;

import com.meltara.speech.ui.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.R;

public class KeywordAdapter extends BaseRecyclerAdapter {

    public KeywordAdapter() {
        super(R.layout.xlx_voice_item_read_first_keyword);
    }

    @Override
    public void convert(ViewHolder helper, Object item) {
        String keyword = (String) item;
        // The adapter position is read at bind time, so a keyword moved to index 0 only takes the
        // other background once it is rebound.
        helper.setText2(R.id.xlx_voice_tv_keyword, keyword)
                .findView(R.id.xlx_voice_root_layout)
                .setBackgroundResource(helper.getAdapterPosition() == 0 ?
                        R.drawable.xlx_voice_landing_redpacket_keyword_normal : R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
