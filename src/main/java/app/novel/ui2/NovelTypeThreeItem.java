/*
 * A shelf item whose getCount always returns 3.
 */
package app.novel.ui2;

import novel.shelfgroup.ShelfItemBase;

public class NovelTypeThreeItem extends ShelfItemBase {
    @Override // novel.shelfgroup.ShelfItemBase
    public int getCount() {
        return 3;
    }
}
