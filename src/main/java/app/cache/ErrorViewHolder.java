package app.cache;

/**
 * A paragraph of a special kind (not plain text), such as an image or a page break.
 */
public class ErrorViewHolder implements Paragraph {
    public final byte kind;
    public final PlainTextModel model;
    public final int index;

    public ErrorViewHolder(byte kind, PlainTextModel model, int index) {
        this.kind = kind;
        this.model = model;
        this.index = index;
    }

    /**
     * Each call makes a new cursor at this paragraph's index in the model.
     */
    public ReaderEngineImpl createCursor() {
        return new ReaderEngineImpl(model, index);
    }

    @Override
    public byte getKind() {
        return kind;
    }
}
