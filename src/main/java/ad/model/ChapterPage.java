/*
 * Holds a chapter count alongside a list of chapters, set through setChapters.
 */
package ad.model;

import java.util.List;

public class ChapterPage {

    public int count;
    public List chapters;

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }
}
