package subtitle.timing;

import com.google.android.exoplayer2.text.Cue;

/**
 * A cue with the time span it shows in, in microseconds (end exclusive).
 */
public final class CueEntry {

    public final Cue cue;
    public final long startTime;
    /**
     * Exclusive: a cue from 1000000 to 3000000 shows at 2999999 but not at 3000000.
     */
    public final long endTime;

    public CueEntry(Cue cue, long startTime, long endTime) {
        this.cue = cue;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
