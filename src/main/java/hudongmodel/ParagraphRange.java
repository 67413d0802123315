package hudongmodel;

/**
 * A paragraph of a chapter by its index and its start and end offsets.
 */
public class ParagraphRange {
    public int index;
    public int start;
    public int end;
}
