/*
 * Factory contract that returns a progress and finish Callback for a PageUpdateListener and the
 * given platform ids.
 */
package params;

public interface ParamsProvider {

    interface Callback {

        void onProgress(int percent, long elapsedMsecs);

        void onFinish();
    }

    Callback create(PageUpdateListener listener, String sjmPm, String sjmPmId);
}
