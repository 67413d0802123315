package ttsstat;

import java.util.ArrayList;
import java.util.List;

/**
 * A statistics flow: a page and the events recorded on it.
 */
public class UbcFlow {
    public String page;
    public final List<String[]> events = new ArrayList<>();

    public void begin(String page) {
        // Beginning the same page again keeps its events. A new page clears them.
        if (this.page == null || !this.page.equals(page)) {
            this.page = page;
            events.clear();
        }
    }

    public void add(String page, String value, String ext) {
        events.add(new String[] {page, value, ext});
    }
}
