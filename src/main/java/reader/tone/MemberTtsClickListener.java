/*
 * Click listener for the member AI voice option: sets a shared text-to-speech flag and asks
 * ReaderCommentMenu, built from the tone view's context, to run the reward action named
 * "memberReaderTTS".
 */
package reader.tone;

import android.view.View;

import app.novel.shelf3.ReaderCommentMenu;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import tts.ReaderTtsState;

/**
 * 会员AI音色点击监听
 */
public class MemberTtsClickListener implements View.OnClickListener {

    public final MultiRoleView toneView;

    public MemberTtsClickListener(MultiRoleView toneView) {
        this.toneView = toneView;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the reward action starts.
        ReaderTtsState.isEnable = true;
        ReaderCommentMenu.initialize(toneView.getContext()).performRewardAction("memberReaderTTS");
    }
}
