package element;

import java.util.ArrayList;

/**
 * childCount and children are separate fields; nothing here keeps them in step.
 */
public abstract class ChapterHeaderItem extends ChapterEntry {
    public boolean visible;
    public int childCount;
    public ArrayList children;
    public boolean checked;
    public String chapterId;
}
