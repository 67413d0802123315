/*
 * Click listener for the member voice icon: runs the "memberReaderTTS" reward action through
 * ReaderCommentMenu, built from the tone view's context, then reports the click as a
 * reader-settings statistic.
 */
package reader.tone;

import android.view.View;

import app.novel.shelf3.ReaderCommentMenu;
import app.rewardvideo.NovelStatUtils;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

/**
 * 会员音色图标点击监听
 */
public class TtsVipClickListener implements View.OnClickListener {

    public final MultiRoleView toneView;

    public TtsVipClickListener(MultiRoleView toneView) {
        this.toneView = toneView;
    }

    @Override
    public void onClick(View v) {
        ReaderCommentMenu.initialize(toneView.getContext()).performRewardAction("memberReaderTTS");
        // Sent after the reward action; unlike MemberTtsClickListener, no shared TTS flag is
        // changed here.
        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }
}
