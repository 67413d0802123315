// Stands in for the ad SDK's download piece: one byte range [start, end] of a file and how much of
// it is downloaded.
package com.shu.priory.download.entity;

public class DownloadPiece {
    private final String url;
    private final long start;
    private final long end;
    private volatile long downloadedSize;

    public DownloadPiece(String url, long start, long end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
