/*
 * Callback that receives a statistic event together with any number of string arguments.
 */
package callbacks.event;

import app.reading.progress.StatisticEvent;

public interface EventCallback {
    void onEvent(StatisticEvent statisticEvent, String... strArr);
}
