/*
 * Delayed step scheduled by ReaderFlowStat.onReaderDestroyed that marks the current flow data page
 * as tts_outreader.
 */
package tts;

import novel.voice.ReaderState;

public class ReaderExitTask implements Runnable {
    public ReaderExitTask(ReaderFlowStat owner) {
        instRef = owner;
    }

    @Override
    public void run() {
        if (instRef.flowData == null) return;
// 若退出后已经处于其他书籍，则不记录
        if (ReaderState.getInstance().isSameBook() && !instRef.useAltFlow) {
            try {
                instRef.flowData.put("page", "tts_outreader");
            } catch (Exception e) {

            }
        }
    }

    public final ReaderFlowStat instRef;
}
