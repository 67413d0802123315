/*
 * Statistics manager that does nothing: each method is empty or returns false or 0, so callers
 * always see it disabled, inactive and with a zero count. The single instance is created lazily,
 * with a second null check inside a lock on the class.
 */
package statistics;

import app.novel.catalog.ReaderCallbackTask;
import app.novel.catalog.ReaderTimeKey;

import java.util.List;

public class StatsManager {
    public static StatsManager instance;
    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }
  public boolean isEnabled() {
      return false;
  }
  public boolean isActive() {
      return false;
  }
  public void start() {
  }
  public void stop() {
  }
  public void pause() {
  }
  public void resume() {
  }
  public void setDuration(long duration) {}

  public void recordEvent(long duration, String param2, String param3, String param4) {
  }
  public void reportBatch(List params, ReaderCallbackTask listener) {
  }
  public void reportItem(ReaderTimeKey key) {}

  public void setInterval(long interval) {
  }

  /**
   * Always 0, since recordEvent and reportItem keep nothing.
   */
  public int getCount() {
      return 0;
  }

  public void flush() {}
}
