/*
 * Player for NovelAdVideoView built on NovelBaseVideoPlayer with a CyberVideoKernel KernelConfig.
 * The view, info, URL and title hooks keep no state, and the URL and title emptiness checks
 * discard their results.
 */
package novel.ad.video;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import ad.model2.AdItem;
import app.videokernel.KernelConfig;

public class AdVideoPlayer extends NovelBaseVideoPlayer {
    public AdVideoPlayer(Activity activity) {
        super(activity, new KernelConfig("CyberVideoKernel"), null);
    }

    public void onVideoView(NovelAdVideoView videoView) {

    }

    public void onVideoInfo(AdItem adItem){
    }

    public void onVideoUrl(String url){
        TextUtils.isEmpty(url);
    }

    public void onVideoTitle(String title){
        TextUtils.isEmpty(title);
    }
}
