package u1;

import java.util.Collections;
import java.util.List;

import g2.a_2;
import t1.d_2;

/**
 * Subtitle with a single event at time zero; its cues apply from that time on.
 */
public final class f_2 implements d_2 {

  public final List a;

  public f_2(List cues) {
    this.a = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    a_2.a(index == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List getCues(long timeUs) {
    return timeUs >= 0 ? a : Collections.emptyList();
  }
}
