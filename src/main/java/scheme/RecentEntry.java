/*
 * A request URL paired with the epoch-millisecond time at which SchemeRouter queued it.
 */
package scheme;

public class RecentEntry {
    public String url;
    public long timestamp;

    public RecentEntry(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }

    public RecentEntry() {
    }
}
