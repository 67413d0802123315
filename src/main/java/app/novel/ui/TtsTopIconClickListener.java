/*
 * Click listener for the multi-role TTS top view's icon that starts the "memberReaderTTS" reward
 * action with the top view's context and sends a click stat tagged "AIrole_vipicon". It does the
 * same as the banner listener except for the stat slot.
 */
package app.novel.ui;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.rewardvideo.NovelStatUtils;

import app.novel.shelf3.ReaderCommentMenu;

public class TtsTopIconClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView topView;

    public TtsTopIconClickListener(NovelReaderMultyRoleTtsTopView view) {
        this.topView = view;
    }

    @Override
    public void onClick(View view) {
        Context context = this.topView.getContext();
        ReaderCommentMenu.initialize(context).performRewardAction("memberReaderTTS");
        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }
}
