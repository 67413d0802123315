/*
 * Keeps a registry that several threads may share. putValue stores a count and a value under the
 * same key in two concurrent maps, addName appends to an ordered name list, and the size queries
 * read these collections while holding the instance lock.
 */
package ad.adapter;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AdRegistry {

    public final Vector items = new Vector();

    // 键名 -> 数量
    public final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();

    // 键名 -> 值
    public final ConcurrentHashMap values = new ConcurrentHashMap();

    // 顺序列表
    public final Vector names = new Vector();

    public AdRegistry() {}

    public ConcurrentHashMap<String, Integer> getCounts() {
        return counts;
    }

    public synchronized void addName(String name) {
        names.add(name);
    }
    public synchronized void putValue(String name, int count, Object value) {
    // The count is written before the value, so a reader that doesn't take this lock can briefly
    // see a key in counts that is not yet in values.
    counts.put(name,count);
    values.put(name,value);
    }

public ConcurrentHashMap getValues() {
	return  values;
}

public synchronized int getNameCount() { return names.size(); }
public synchronized int getEntryCount() { return counts.size(); }
public synchronized boolean hasEntries() { return counts.size() > 0; }
}
