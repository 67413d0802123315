/*
 * enabled and pendingIds are static, so all instances share them, and setEnabled on one instance
 * changes isEnabled for every instance.
 */
package novel.shelfgroup;

import java.util.Comparator;
import java.util.Set;

public class ShelfSettings {

    public volatile static boolean enabled;
    public static Set<String> pendingIds;
    public Comparator sizeComparator;

    /**
     * The argument is ignored; each instance builds its own GroupSizeComparator.
     */
    public ShelfSettings(GroupSizeComparator comparator) {
        sizeComparator = new GroupSizeComparator(this);
    }


    public void setEnabled(boolean toEnable) {
        enabled = toEnable;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
