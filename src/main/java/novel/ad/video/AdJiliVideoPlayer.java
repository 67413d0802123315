/*
 * Video player built on NovelBaseVideoPlayer with a KernelConfig named CyberVideoKernel and a null
 * third argument. Its progress-bar, prepared, video-view, info, URL and title hooks keep no state.
 */
package novel.ad.video;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import ad.model2.AdItem;
import app.videokernel.KernelConfig;
import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

public class AdJiliVideoPlayer extends NovelBaseVideoPlayer {
    public AdJiliVideoPlayer(Activity activity) {
        super(activity, new KernelConfig("CyberVideoKernel"), null);
    }

    public void onProgressBar(ProgressBar progressBar) {
    }

    @Override
    public void onVideoPrepared() {
    }

    public void onVideoView(VelroRaJiliVideoView videoView) {
    }

    public void onVideoInfo(AdItem adItem){
    }

    /**
     * The result of the emptiness check is not used, so null, empty and any other URL all return
     * the same way.
     */
    public void onVideoUrl(String url){
        TextUtils.isEmpty(url);
    }

    public void onVideoTitle(String title){
        TextUtils.isEmpty(title);
    }
}
