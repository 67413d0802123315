package adlistener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;

/**
 * "Keep watching" in the close dialog: closes the dialog and resumes the video.
 */
public class ContinueAdClickListener implements View.OnClickListener {
    public final VelroRaJiliVideoView videoView;

    public ContinueAdClickListener(VelroRaJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // The dialog may never have been built. Playback resumes either way, after any dialog is
        // dismissed.
        if (videoView.closeDialog != null) {
            videoView.closeDialog.dismiss();
        }
        videoView.resumePlayer();
    }
}
