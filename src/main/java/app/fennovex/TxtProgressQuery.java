package app.fennovex;

/**
 * The progress update of a local text book; the selection picks it by its txt id.
 */
public class TxtProgressQuery extends ProgressUpdateQuery {
    /**
     * Adds nothing to the parent; callers pass a selection on the txt id.
     */
    public TxtProgressQuery(BookDatabase owner, String progress, String readPosition, String chapterTitle,
                            String selection, String[] selectionArgs) {
        super(owner, progress, readPosition, chapterTitle, selection, selectionArgs);
    }
}
