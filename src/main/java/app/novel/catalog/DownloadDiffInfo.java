/*
 * Holds the difference between a book's saved and new chapter catalogs. It keeps chapters to add
 * and to update keyed by cid, the cids to delete, and mergeList, whose CidRange entries group
 * chapters with touching offsets into one range.
 */
package app.novel.catalog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import ad.model.CatalogItem;

public class DownloadDiffInfo {
    /**
     * Insertion-ordered, so entries keep the order in which the new catalog listed them.
     */
    public LinkedHashMap addList = new LinkedHashMap();
    public LinkedHashMap updateList = new LinkedHashMap();
    public ArrayList deleteList = new ArrayList();
    public LinkedList mergeList = new LinkedList();

    /**
     * Opens a new range holding only this chapter's cid and offsets.
     */
    public final void startRange(CatalogItem catalogItem) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(catalogItem.getCid());
        this.mergeList.add(new CidRange(arrayList, catalogItem.getOffsetStart(), catalogItem.getOffsetEnd()));
    }

    // Extends the last range when the chapter directly follows it, otherwise starts a new one
    public final void addToRange(CatalogItem catalogItem) {
        if (!this.mergeList.isEmpty()) {
            CidRange cidRange = (CidRange) this.mergeList.getLast();
            // Example: a last range ending at 99 absorbs a chapter starting at 100, and its end
            // moves to that chapter's end. A chapter starting at 101 opens a new range instead.
            if (cidRange.rangeEnd + 1 == catalogItem.getOffsetStart()) {
                cidRange.cidList.add(catalogItem.getCid());
                cidRange.rangeEnd = catalogItem.getOffsetEnd();
                return;
            }
        }
        startRange(catalogItem);
    }
}
