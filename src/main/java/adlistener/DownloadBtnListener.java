package adlistener;

import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;

/**
 * The jili video view's download button listener, bound to its view.
 */
public class DownloadBtnListener implements VelroRaJiliVideoDownloadBtnView.Listener {
    public final VelroRaJiliVideoView videoView;
    public final boolean useNewIotas;

    /**
     * Both values are only stored here; callers read them through the public fields.
     */
    public DownloadBtnListener(VelroRaJiliVideoView videoView, boolean useNewIotas) {
        this.videoView = videoView;
        this.useNewIotas = useNewIotas;
    }
}
