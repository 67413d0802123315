package novel.shelfgroup;

import java.util.Comparator;

/**
 * Orders shelf groups by when they last changed, the most recent first.
 */
public class ReloadClickListener implements Comparator<GroupInfo> {
    /**
     * Kept here; compare does not use it.
     */
    public final GroupManager manager;

    public ReloadClickListener(GroupManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(GroupInfo a, GroupInfo b) {
        // Comparing b to a gives newest first. Long.compare avoids the overflow a subtraction
        // could hit.
        return Long.compare(b.getUpdateTime(), a.getUpdateTime());
    }
}
