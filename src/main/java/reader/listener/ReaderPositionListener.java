package reader.listener;

import novel.novel.download.core.model.novel.state.DownloadState;

/**
 * Receives the state of an ad app's download together with its progress in percent.
 */
public interface ReaderPositionListener {

    void onPositionChanged(DownloadState state, int progress);

}
