/*
 * Chapter catalog entry that adds a gid to CatalogItem's source and title, and prints all three in
 * toString.
 */
package ad.model;

public class ChapterSourceInfo extends CatalogItem {

    public long gid;

    public ChapterSourceInfo(long gid, String source, String title) {
        super(source, title);
        this.gid = gid;
    }

    public void setSourceName( String setSourceName) {
    }

    @Override
    public String toString() {
        return "ChapterSourceInfo:[Title=" + getChapterTitle() + ", Source=" + getSource()+", Gid="+gid + "]";
    }
}
