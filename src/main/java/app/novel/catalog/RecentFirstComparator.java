/*
 * Comparator for sorting shelf entries by their createTime field.
 */
package app.novel.catalog;

import app.novel.ui2.BookShelfItemInfo;
import java.util.Comparator;
import novel.shelfgroup.ShelfItemBase;

// Orders shelf items with the most recently created first
public final class RecentFirstComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      // Both arguments are cast to the shelf item type, so any other element throws
      // ClassCastException.
      ShelfItemBase firstItem = (BookShelfItemInfo) first;
      ShelfItemBase secondItem = (BookShelfItemInfo) second;
      long firstTime = firstItem.createTime;
      long secondTime = secondItem.createTime;
      if (firstTime > secondTime) {
         return -1;
      } else {
         // Larger times sort earlier; equal times compare as 0.
         return firstTime < secondTime ? 1 : 0;
      }
   }
}
