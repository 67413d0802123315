/*
 * Pairs a model with a paragraph index, reports kind 0, and opens a ReaderEngineImpl cursor at
 * that paragraph.
 */
package app.cache;

import java.util.Objects;

public class PlainParagraph implements Paragraph {
    public final PlainTextModel model;
    public final int index;

    public PlainParagraph(PlainTextModel model, int index) {
        this.model = model;
        this.index = index;
    }

    /**
     * Throws NullPointerException when model is null.
     */
    public ReaderEngineImpl createCursor() {
        return new ReaderEngineImpl(Objects.requireNonNull(this.model), this.index);
    }

    @Override
    public byte getKind() {
        return 0;
    }
}
