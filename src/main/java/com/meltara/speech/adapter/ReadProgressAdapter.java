/*
 * Draws a horizontal reward-progress strip from OverPageRewardList items, showing each item's
 * message as the title. The decorations depend on position: the first item shows the left line and
 * the step number, later items show a select icon, and the last item shows the right line.
 */
package com.meltara.speech.adapter;

import com.meltara.speech.ui.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

public class ReadProgressAdapter extends BaseRecyclerAdapter {

    public ReadProgressAdapter() {
        super(R.layout.xlx_voice_redpacket_landing_progress_item);
    }

    @Override
    public void convert(ViewHolder helper, Object item) {
        OverPageRewardList bean = (OverPageRewardList) item;
        boolean isFirstItem = helper.getAdapterPosition() == 0;
        // data is the item list held by BaseRecyclerAdapter. With a single item, position 0 is
        // both first and tail, so both lines show.
        boolean isTail = helper.getAdapterPosition() ==
                data.size() - 1;
        // For example, with three items: position 0 shows the left line and the number "1" without
        // the icon; position 1 shows only the icon; position 2 shows the icon and the right line.
        // The number is still set to position + 1 on hidden rows.
        helper.setVisible(R.id.xlx_voice_vv_left_line, isFirstItem)
                .setVisible(R.id.xlx_voice_tv_index, isFirstItem)
                .setVisible(R.id.xlx_voice_iv_select, !isFirstItem)
                .setVisible(R.id.xlx_voice_vv_right_line, isTail)
                .setText2(R.id.xlx_voice_tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                .setText2(R.id.xlx_voice_tv_progress_title, bean.getMessage());
    }
}
