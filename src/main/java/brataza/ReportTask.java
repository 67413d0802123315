/*
 * Holds one report item for delivery, with a finished flag and a retry count as state; run logs
 * its start and then calls send.
 */
package brataza;

import android.util.Log;

import com.torrino.sjmdsp.adCore.report.SjmBrataZaItem;

/**
 * 上报实体
 */
public class ReportTask extends Thread {
    public boolean finished;
    public SjmBrataZaItem item;
    public int retryCount = 2;

    public ReportTask(SjmBrataZaItem item) {
        this.item = item;
    }

    public void send() {

    }

    @Override
    public void run() {
        Log.i(Thread.currentThread().getName(), "----Start to connect:");
        try {
            send();
            // busy-waits until the task is marked finished
            while (!finished);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
