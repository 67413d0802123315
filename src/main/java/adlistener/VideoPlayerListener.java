package adlistener;

import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

/**
 * The reward video's player events: a video watched to its end closes the page with the reward,
 * a failed one shows the error overlay.
 */
public class VideoPlayerListener implements NovelBaseVideoPlayer.PlaybackListener {
    public final VelroRaJiliVideoView videoView;

    public VideoPlayerListener(VelroRaJiliVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onEnd() {
        // Passes true, the case of a video that played to its end.
        videoView.onClose(true);
    }

    @Override
    public void onError(int what, int extra) {
        // what and extra are dropped, so every player error shows the same overlay.
        videoView.showLoadError();
    }
}
