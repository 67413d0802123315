/*
 * Single-method sink through which a download's state is published; DownloadDispatcher implements
 * it.
 */
package download.dispatch;

import com.shu.priory.download.entity.DownloadInfo2;

public interface DownloadListener2 {
    public void dispatch(DownloadInfo2 downloadInfo);
}
