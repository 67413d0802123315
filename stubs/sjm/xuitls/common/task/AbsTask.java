// Stands in for the ad SDK's embedded xUtils task base: a task runs on the calling thread or is
// started in the background.
package sjm.xuitls.common.task;

public abstract class AbsTask<ResultType> {
    public abstract ResultType run() throws Throwable;

    public abstract void start();
}
