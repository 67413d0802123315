// Stands in for the ad SDK's embedded xUtils task base; the app only passes it through.
package sjm.xuitls.common.task;

public abstract class AbsTask<ResultType> {
}
