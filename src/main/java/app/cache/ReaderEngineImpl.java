package app.cache;

/**
 * Walks the entries of one paragraph in the model's char blocks. Each entry starts with a char
 * whose low byte is its type; a 0 char ends a block. Text entries (type 1) hold a two-char length
 * (low half first) and then the text; control entries (type 3) hold one char of kind, with 0x0100
 * set for a start.
 */
public class ReaderEngineImpl {
    public final PlainTextModel model;
    public int counter;
    public int length;
    public int dataIndex;
    public int dataOffset;
    public byte type;
    public char[] textData;
    public int textOffset;
    public int textLength;
    public byte controlKind;
    public boolean controlIsStart;

    public ReaderEngineImpl(PlainTextModel model, int index) {
        this.model = model;
        this.length = model.readIntAt(model.paragraphLengths, index);
        this.dataIndex = model.readIntAt(model.startEntryIndices, index);
        this.dataOffset = model.readIntAt(model.startEntryOffsets, index);
    }

    public boolean hasNext() {
        return counter < length;
    }

    /**
     * An entry of any other type can't be sized, so it ends the paragraph.
     */
    public void next() {
        int offset = dataOffset;
        char[] data = model.storage.loadChars(dataIndex);
        if (offset >= data.length || data[offset] == 0) {
            data = model.storage.loadChars(++dataIndex);
            offset = 0;
        }
        type = (byte) data[offset++];
        switch (type) {
            case 1: {
                int len = data[offset++];
                len += ((int) data[offset++]) << 16;
                len = Math.min(len, data.length - offset);
                textData = data;
                textOffset = offset;
                textLength = len;
                offset += len;
                break;
            }
            case 3: {
                short kind = (short) data[offset++];
                controlKind = (byte) kind;
                controlIsStart = (kind & 0x0100) == 0x0100;
                break;
            }
            default:
                counter = length;
                dataOffset = offset;
                return;
        }
        ++counter;
        dataOffset = offset;
    }
}
