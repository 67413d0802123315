package reader.listener;

import novel.novel.download.core.model.novel.state.DownloadState;

/**
 * Receives the download state of an ad's app together with its progress.
 */
public interface ReaderPositionListener {

    void onPositionChanged(DownloadState state, int progress);

}
