package readercore;

import java.util.ArrayList;
import java.util.List;

import novelsdk.core.reader.info.model.FlowTextItem;

/**
 * Queue of the read-flow texts shown in the reader; load() asks the source for more.
 */
public class ReadFlowLoader {
    public final List<FlowTextItem> items = new ArrayList<>();
    public Source source;

    /** Gives the next texts of the flow. */
    public interface Source {
        List<FlowTextItem> next();
    }

    /**
     * Does nothing without a source and skips a null batch. Items only grow: nothing here removes
     * or dedupes them.
     */
    public void load() {
        if (source != null) {
            List<FlowTextItem> more = source.next();
            if (more != null) {
                items.addAll(more);
            }
        }
    }
}
