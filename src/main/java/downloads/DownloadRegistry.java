/*
 * Keeps download infos in a concurrent map keyed by id; adding an id already present replaces the
 * earlier entry.
 */
package downloads;

import com.shu.priory.download.entity.DownloadInfo2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The finished downloads, by download id.
 */
public class DownloadRegistry {
    private final Map<Integer, DownloadInfo2> items = new ConcurrentHashMap<>();

    public void addItem(DownloadInfo2 info) {
        items.put(info.getId(), info);
    }
}
