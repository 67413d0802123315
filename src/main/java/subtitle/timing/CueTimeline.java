/*
 * Subtitle built from a fixed list of CueEntry values, each with a start and end time.
 * Construction flattens the times into cueTimes, paired by cue index, and a sorted copy eventTimes
 * that answers the event-time queries. getCues scans the pairs for cues active at a moment and
 * stacks those without a line position by start time. The list is copied and wrapped unmodifiable,
 * so later changes to the caller's list do not reach it.
 */
package subtitle.timing;

import com.google.android.exoplayer2.text.Cue;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements Subtitle {

    public final List<CueEntry> cues;
    public final long[] cueTimes;
    public final long[] eventTimes;

    public CueTimeline(List<CueEntry> cues) {
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        // Two slots per cue, start at 2i and end at 2i+1; cues [0,5] and [3,8] give {0,5,3,8}.
        cueTimes = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            CueEntry cue = cues.get(i);
            int idx = i * 2;
            cueTimes[idx] = cue.startTime;
            cueTimes[idx + 1] = cue.endTime;
        }
        eventTimes = Arrays.copyOf(cueTimes, cueTimes.length);
        // Sorting that example gives {0,3,5,8}; duplicates are kept, so the event count is always
        // twice the cue count.
        Arrays.sort(eventTimes);
    }

    public static int compareByStartTime(CueEntry first, CueEntry second) {
        return Long.compare(first.startTime, second.startTime);
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> activeCues = new ArrayList<>();
        List<CueEntry> noLine = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            // Start is inclusive and end exclusive: at time 5 the first example cue has ended and
            // only the second is active.
            if (cueTimes[i * 2] <= timeUs && timeUs < cueTimes[i * 2 + 1]) {
                CueEntry entry = cues.get(i);
                // Cues with no line set are collected so they can be given stacked line numbers
                // below.
                if (entry.cue.line == Cue.DIMEN_UNSET) {
                    noLine.add(entry);
                } else {
                    activeCues.add(entry.cue);
                }
            }
        }
        // Collections.sort is stable, so cues with equal start times keep their list order.
        Collections.sort(noLine, (a, bPair) -> compareByStartTime(a, bPair));
        for (int i = 0; i < noLine.size(); i++) {
            Cue cue = noLine.get(i).cue;
            // The earliest-starting cue gets line -1, the next -2, and so on, so each gets its own
            // line number.
            activeCues.add(cue.buildUpon().setLine(-1 - i, Cue.LINE_TYPE_NUMBER).build());
        }
        return activeCues;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < eventTimes.length);
        return eventTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Finds the first time strictly greater than timeUs: in {0,3,5,8} time 5 gives index 3,
        // and time 8 gives 4, which is out of range and returns -1.
        int idx = Util.binarySearchCeil(eventTimes, timeUs, false, false);
        return idx < eventTimes.length ? idx : -1;
    }
}
