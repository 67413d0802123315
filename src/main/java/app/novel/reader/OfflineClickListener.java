/*
 * On click, switches speech to the offline voice, hides the speech panel and reports an "offline"
 * voice click.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class OfflineClickListener implements View.OnClickListener {
    public final SpeechControlMenuView speechMenu;

    public OfflineClickListener(SpeechControlMenuView speechControlMenuView) {
        this.speechMenu = speechControlMenuView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The lock is checked first, so a locked menu neither switches, hides nor reports.
        if (SpeechControlMenuView.isClickLocked(this.speechMenu)) {
            return;
        }
        SpeechControlMenuView.switchToOffline(this.speechMenu);
        SpeechControlMenuView.hidePanel(this.speechMenu);
        SpeechControlMenuView.reportVoiceClick(this.speechMenu, "offline");
    }
}
