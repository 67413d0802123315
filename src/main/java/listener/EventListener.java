package listener;

import app.reading.progress.StatisticEvent;

/**
 * Receives the reader's statistics events with their values.
 */
public interface EventListener {
    /**
     * Each event comes with any number of values, possibly none.
     */
    void onEvent(StatisticEvent event, String... args);
}
