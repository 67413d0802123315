package reader.listener;

import app.reading.page.core.model.status.ReadingStatus;

/**
 * Receives the current reading status together with the total page count.
 */
public interface ReaderPositionListener {

    void onPositionChanged(ReadingStatus position, int totalPages);

}
