// Stand-in for the Klevin ad SDK's download task state.
package com.tencent.klevin.download.task;

import java.util.Map;

public class DownloadInfo2 {
    public int taskId;
    public String uniqueId;
    public String url;
    public int progress;
    public long speed;
    public long downloadedBytes;
    public long totalBytes;
    public Map<String, String> extraInfo;
}
