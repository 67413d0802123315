/*
 * Delayed step scheduled by ReaderFlowStat.startToneUpdate that writes the currently selected tone
 * name into flowData as source.
 */
package tts;

import android.text.TextUtils;

public class SourceUpdateTask implements Runnable {
    public SourceUpdateTask(ReaderFlowStat owner) {
        instRef = owner;
    }

    @Override
    public void run() {
        if (instRef.flowData == null) return;

        String name = TtsClickTracker.getInstance().getToneName();
        // A null or empty tone name keeps the previous source.
        if (!TextUtils.isEmpty(name)) {
            try {
                instRef.flowData.put("source", name);
            } catch (Exception e) {

            }
        }
    }

    public final ReaderFlowStat instRef;
}
