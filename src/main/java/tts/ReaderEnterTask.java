/*
 * Delayed step scheduled by ReaderFlowStat.onReaderEntered that relabels the page of the current
 * flow data when the reader is on the same book.
 */
package tts;

import novel.voice.ReaderState;

public class ReaderEnterTask implements Runnable {
    public ReaderEnterTask(ReaderFlowStat owner, boolean val) {
        instRef = owner;
        skip = val;
    }

    @Override
    public void run() {
        if (instRef.flowData == null) return;
        if (ReaderState.getInstance().isSameBook()) {
            // skip holds useAltFlow as it was when the task was scheduled, so the alternate flow
            // leaves page untouched.
            if (skip) {
                return;
            }
            try {
                // The first entry marks tts_inreader and sets inReaderSent; every later entry
                // marks tts_backreader.
                if (instRef.inReaderSent) {
                    instRef.flowData.put("page", "tts_backreader");
                } else {
                    instRef.flowData.put("page", "tts_inreader");
                    instRef.inReaderSent = true;
                }
            } catch (Exception e) {

            }
        }
    }

    public final ReaderFlowStat instRef;
    public final boolean skip;
}
