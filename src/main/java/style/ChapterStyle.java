package style;

import app.range.PageHandler;

/**
 * A change of the text style for one kind of text (a title, bold or italic text), laid over the
 * style of the text around it.
 */
public abstract class ChapterStyle {

    /** The base style with this change laid over it; hyperlink is the link the text is in, or null. */
    public abstract PageHandler resolve(PageHandler base, Object hyperlink);
}
