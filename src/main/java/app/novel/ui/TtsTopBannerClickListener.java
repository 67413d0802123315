/*
 * Click listener for the multi-role TTS top view's banner. It starts the "memberReaderTTS" reward
 * action through ReaderCommentMenu using the top view's context, then sends a click stat tagged
 * "AIrole_vipbanner".
 */
package app.novel.ui;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.rewardvideo.NovelStatUtils;

import app.novel.shelf3.ReaderCommentMenu;

public class TtsTopBannerClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView topView;

    public TtsTopBannerClickListener(NovelReaderMultyRoleTtsTopView view) {
        this.topView = view;
    }

    @Override
    public void onClick(View view) {
        Context context = this.topView.getContext();
        ReaderCommentMenu.initialize(context).performRewardAction("memberReaderTTS");
        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "AIrole_vipbanner", null);
    }
}
