// Stands in for the ad SDK's download record: the file's url and path, its size, the pieces it is
// fetched in, the status (1 start, 2 progress, 4 complete, 5 error, 6 pause, 7 cancel, 8 failure),
// the last error and the listener.
package com.shu.priory.download.entity;

import java.util.ArrayList;
import java.util.List;

import app.download.DownloadCallback;

public class DownloadInfo2 {
    private final int id;
    private final String url;
    private final String filePath;
    private final DownloadCallback listener;
    private volatile long totalSize;
    private volatile long downloadedSize;
    private volatile int status;
    private boolean acceptRanges;
    private String error;
    private List<DownloadPiece> pieces = new ArrayList<>();

    public DownloadInfo2(int id, String url, String filePath, DownloadCallback listener) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAcceptRanges() {
        return acceptRanges;
    }

    public void setAcceptRanges(boolean acceptRanges) {
        this.acceptRanges = acceptRanges;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DownloadPiece> getPieces() {
        return pieces;
    }

    public void setPieces(List<DownloadPiece> pieces) {
        this.pieces = pieces;
    }
}
