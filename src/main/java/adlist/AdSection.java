package adlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad items placed among the shelf's books.
 */
public class AdSection {
    public final List<Object> items = new ArrayList<>();

    public int getCount() {
        // 0 when no ads are placed.
        return items.size();
    }
}
