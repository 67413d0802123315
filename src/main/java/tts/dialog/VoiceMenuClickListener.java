/*
 * Forwards a click to the click listener stored in a VoiceMenuFloatView, passing the menu view
 * rather than the clicked view, and does nothing when no listener is set.
 */
package tts.dialog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

public class VoiceMenuClickListener implements View.OnClickListener {

    public final VoiceMenuFloatView menuView;

    public VoiceMenuClickListener(VoiceMenuFloatView v) {
        menuView = v;
    }

    @Override
    public void onClick(View v) {
        if (VoiceMenuFloatView.getClickListener(menuView) != null) {
            VoiceMenuFloatView.getClickListener(menuView).onClick(menuView);
        }
    }
}
