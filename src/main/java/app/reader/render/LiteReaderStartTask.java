package app.reader.render;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class LiteReaderStartTask implements Runnable {
    public final VoicePlayManager manager;
    public final LiteReaderActivity activity;

    public LiteReaderStartTask(VoicePlayManager manager, LiteReaderActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calls hideMenus first, then passes runDelayed a VoicePlayTask with a delay of 500, which
        // calls playOrResume on the same manager.
        this.activity.hideMenus();
        this.activity.runDelayed(new VoicePlayTask(this), 500);
    }
}
