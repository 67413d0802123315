package app.download;

import com.shu.priory.download.request.DownloadRequest;

/**
 * 下载监听器
 */
public interface DownloadListener2 {
    /**
     * 开始执行
     */
    void onStart(int downloadId);

    /**
     * 下载进度
     */
    void onProgress(long currentByte, long totalByte, int progress);

    /**
     * 每次增加的字节数
     *
     * @param byteCount 读取的字节大小
     */
    void onBytesRead(int byteCount);

    /**
     * 状态改变
     *
     * @param downloadInfo:    任务信息
     * @param currentProgress: 当前的下载进度
     */
    void onStateChanged(DownloadRequest downloadInfo, int currentProgress);

    /**
     * 下载成功
     */
    void onComplete(int downloadId);

    /**
     * 下载失败
     */
    void onFailure(int downloadId);

    /**
     * 下载取消
     */
    void onCancel(int downloadId);
}
