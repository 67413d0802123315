package app.book.layout.text.line.span;

/**
 * What a selection drag moves: nothing, its start or its end.
 */
public enum SelectionMode {
    /**
     * None: a drag moves neither end of the selection.
     */
    None,
    Start,
    End
}
