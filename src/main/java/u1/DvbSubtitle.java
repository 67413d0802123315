package u1;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

/**
 * Subtitle with a single event at time zero; its cues apply from that time on.
 */
public final class DvbSubtitle implements Subtitle {

  public final List cues;

  public DvbSubtitle(List cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  /**
   * Index 0 is next only for times before zero. From zero on, no event remains (-1).
   */
  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List getCues(long timeUs) {
    // Negative times get no cues. Every later time gets the same list.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
