// Stands in for the media player library's subtitle (outside code, renamed): cues that change at
// a sorted list of event times, in microseconds.
package t1;

import java.util.List;

public interface d_2 {
    int getEventTimeCount();

    long getEventTime(int index);

    /** The index of the first event after timeUs, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    List getCues(long timeUs);
}
