/*
 * Second stage of the upload chain. It takes the Long total stored by the sum stage and asks
 * ReadFlowManager to sync it remotely only when the total is positive and, if useThreshold is set,
 * at least threshold. The input result is returned unchanged in every case.
 */
package app.readflow;

import app.novel.ui2.Logger;
import task.TaskOperator;
import task.TaskResult;

/**
 * 达到阈值时上传统计好的阅读时长
 */
public class ReadDurationUploadTask extends TaskOperator {
    public final boolean useThreshold;
    public final int threshold;

    public ReadDurationUploadTask(ReadFlowDbHelper readFlowDbHelper, boolean threshold, int thresholdValue) {
        useThreshold = threshold;
        this.threshold = thresholdValue;
    }

    @Override
    public TaskResult run(TaskResult input) {
        TaskResult result = input;
        Object[] params = input.getData();
        long readSum = 0;
        try {
            // Missing data or a non-Long value leaves readSum at 0, which is never uploaded.
            readSum = (long) params[0];
        } catch (Exception e) {
            Logger.info("ReadFlowDBHelper", "get task params error" + e.getMessage());
        }
        Logger.debug("ReadFlowDBHelper", "after check dbtotal readSum：" + readSum);
        if (useThreshold) {
            // With threshold 60, a sum of 45 stops here and a sum of 60 goes on; a threshold of 0
            // or less still needs a positive sum.
            if (readSum < threshold) {
                return result;
            } else {
                Logger.debug("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
                if (readSum <= 0) {
                    return result;
                }
            }
        } else {
            Logger.debug("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum <= 0) {
                return result;
            }
        }
        ReadFlowManager.getInstance().requestReadTimeSync(readSum);
        return result;
    }
}
