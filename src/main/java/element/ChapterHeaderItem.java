package element;

import java.util.ArrayList;

/**
 * The group row of the download list (kind 1) over a range of chapters, its children. childCount
 * and children are separate fields; nothing here keeps them in step.
 */
public class ChapterHeaderItem extends ChapterEntry {
    public boolean visible;
    public int childCount;
    public ArrayList children;
    public boolean checked;
    public String chapterId;

    public ChapterHeaderItem() {
        kind = 1;
    }
}
